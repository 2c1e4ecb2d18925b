/*
 * Mod entry point, run once at construction. It registers a startup config and registers the
 * generate_emc and consume_emc machine process condition types with their codecs, so recipes can
 * carry EMC conditions. It also records whether the mod with id miparallelhatch is present.
 */
package icu.kudikan.miemcgenerate;

import aztech.modern_industrialization.machines.recipe.condition.MachineProcessConditions;

import icu.kudikan.miemcgenerate.recipe.condition.ConsumeEmcCondition;
import icu.kudikan.miemcgenerate.recipe.condition.GenerateEmcCondition;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

@Mod(MIEmcGenerate.MODID)
public class MIEmcGenerate {
    public static final String MODID = "miemcgenerate";

    public static boolean IS_PARALLEL_LOADED = false;

    public MIEmcGenerate(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.STARTUP, ModConfig.SPEC);
        MachineProcessConditions.register(ResourceLocation.fromNamespaceAndPath(MODID, "generate_emc"),GenerateEmcCondition.CODEC, GenerateEmcCondition.STREAM_CODEC);
        MachineProcessConditions.register(ResourceLocation.fromNamespaceAndPath(MODID, "consume_emc"), ConsumeEmcCondition.CODEC, ConsumeEmcCondition.STREAM_CODEC);
        // Written only here, so the flag reads false until this constructor has run.
        IS_PARALLEL_LOADED = ModList.get().isLoaded("miparallelhatch");
    }
}
