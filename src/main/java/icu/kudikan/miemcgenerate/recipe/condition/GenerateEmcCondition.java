/*
 * Describes a machine-recipe condition that carries an amount of EMC a recipe produces, mirroring
 * the consume condition but with its own field name and text key. Recipe data decodes through
 * CODEC, network packets through STREAM_CODEC, and both pass through the constructor that clamps
 * the amount at zero. It only contributes a tooltip line and an icon, since it never rejects a
 * recipe.
 */
package icu.kudikan.miemcgenerate.recipe.condition;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;
import aztech.modern_industrialization.util.TextHelper;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.codec.IPECodecHelper;
import moze_intel.projecte.gameObjs.registries.PEBlocks;
import moze_intel.projecte.network.PEStreamCodecs;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public record GenerateEmcCondition(BigInteger emc_output) implements MachineProcessCondition {
    public GenerateEmcCondition(BigInteger emc_output) {
        // Clamps below zero, so an output of -10 is kept as 0; a null argument throws, since max
        // is called on it.
        this.emc_output = emc_output.max(BigInteger.ZERO);
    }

    /**
     * The JSON key is emc_output, not emc_input, so recipe files must use the matching name for
     * each condition type.
     */
    public static final MapCodec<GenerateEmcCondition> CODEC = RecordCodecBuilder.mapCodec(
            (instance) -> instance.group(IPECodecHelper.INSTANCE.nonNegativeBigInt()
                    .fieldOf("emc_output")
                    .forGetter(GenerateEmcCondition::emc_output)
            ).apply(instance, GenerateEmcCondition::new));

    /**
     * Uses the same EMC stream codec as the consume condition, so only the record type tells the
     * two apart on the wire.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GenerateEmcCondition> STREAM_CODEC = StreamCodec.composite(
            PEStreamCodecs.EMC_VALUE, GenerateEmcCondition::emc_output, GenerateEmcCondition::new
    );

    @Override
    public boolean canProcessRecipe(MachineProcessCondition.Context context, MachineRecipe machineRecipe) {
        // Always passes; the output amount has no effect on whether processing may start.
        return true;
    }

    @Override
    public void appendDescription(List<Component> list) {
        // Uses the generate_emc translation key with the formatted amount as its argument.
        list.add(Component.translatable("text.miemcgenerate.generate_emc", Component.literal(EMCHelper.formatEmc(emc_output)).withStyle(TextHelper.NUMBER_TEXT)).withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    @NotNull
    @Override
    public ItemStack icon() {
        return PEBlocks.TRANSMUTATION_TABLE.asItem().getDefaultInstance();
    }

    @Override
    public @NotNull MapCodec<? extends MachineProcessCondition> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, ? extends MachineProcessCondition> streamCodec() {
        return STREAM_CODEC;
    }
}
