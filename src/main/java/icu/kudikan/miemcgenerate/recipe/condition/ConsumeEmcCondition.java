/*
 * Describes a machine-recipe condition that carries an amount of EMC for a recipe to consume. The
 * amount is clamped to zero or more. It is built from recipe data through CODEC or from the
 * network through STREAM_CODEC, and both paths end in the clamping constructor. The condition
 * never blocks a recipe by itself; the amount is only shown in the recipe description next to a
 * transmutation table icon.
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

public record ConsumeEmcCondition(BigInteger emc_input) implements MachineProcessCondition {
    public ConsumeEmcCondition(BigInteger emc_input) {
        // Negative amounts are stored as zero, so -5 becomes 0; a null argument throws here
        // because max is called on it.
        this.emc_input = emc_input.max(BigInteger.ZERO);
    }

    /**
     * Maps the amount to the key emc_input using ProjectE's non-negative BigInteger codec, then
     * builds the record through the constructor above.
     */
    public static final MapCodec<ConsumeEmcCondition> CODEC = RecordCodecBuilder.mapCodec(
            (instance) -> instance.group(IPECodecHelper.INSTANCE.nonNegativeBigInt()
                    .fieldOf("emc_input")
                    .forGetter(ConsumeEmcCondition::emc_input)
            ).apply(instance, ConsumeEmcCondition::new));

    /**
     * Sends the amount over the network with ProjectE's EMC value codec, so client and server
     * rebuild the same record.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConsumeEmcCondition> STREAM_CODEC = StreamCodec.composite(
            PEStreamCodecs.EMC_VALUE, ConsumeEmcCondition::emc_input, ConsumeEmcCondition::new
    );

    @Override
    public boolean canProcessRecipe(MachineProcessCondition.Context context, MachineRecipe machineRecipe) {
        // Returns true unconditionally, so this condition never stops a machine from running the
        // recipe.
        return true;
    }

    @Override
    public void appendDescription(List<Component> list) {
        // Formats the amount with ProjectE's EMC formatter, styles it as a number and fills it
        // into the consume_emc translation, shown light purple.
        list.add(Component.translatable("text.miemcgenerate.consume_emc", Component.literal(EMCHelper.formatEmc(emc_input)).withStyle(TextHelper.NUMBER_TEXT)).withStyle(ChatFormatting.LIGHT_PURPLE));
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
