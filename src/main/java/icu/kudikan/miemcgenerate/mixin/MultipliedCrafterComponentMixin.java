/*
 * Applies the EMC conditions to Tesseract's multiplied crafter, which runs several copies of a
 * recipe at once. Before canStartRecipe, the summed consume_emc cost caps tryRecipeMultiplier at
 * the number of runs the owner's EMC can pay for, and cancels the start if it cannot pay for even
 * one. On a successful return the cost times recipeMultiplier is deducted. Real output puts credit
 * generate_emc times recipeMultiplier, and the per-run cost passes between the two start hooks
 * through @Share.
 */
package icu.kudikan.miemcgenerate.mixin;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import icu.kudikan.miemcgenerate.recipe.condition.ConsumeEmcCondition;
import icu.kudikan.miemcgenerate.recipe.condition.GenerateEmcCondition;
import icu.kudikan.miemcgenerate.util.EmcCollector;
import icu.kudikan.miemcgenerate.util.Util;

import java.math.BigInteger;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.AbstractModularCrafterComponent;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.ModularCrafterAccessBehavior;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.multiplied.MultipliedCrafterComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultipliedCrafterComponent.class)
public abstract class MultipliedCrafterComponentMixin extends AbstractModularCrafterComponent<RecipeHolder<MachineRecipe>> {

    @Shadow private int recipeMultiplier;

    @Shadow private int tryRecipeMultiplier;

    public MultipliedCrafterComponentMixin(MachineBlockEntity blockEntity, CrafterComponent.Inventory inventory, ModularCrafterAccessBehavior behavior) {
        super(blockEntity, inventory, behavior);
    }

    @Inject(method = "putItemOutputs(Lnet/minecraft/world/item/crafting/RecipeHolder;ZZ)Z", at = @At("HEAD"))
    private void putEmcOutputs(RecipeHolder<MachineRecipe> recipeHolder, boolean simulate, boolean toggleLock, CallbackInfoReturnable<Boolean> cir) {
        // EMC is credited only on a real put, not a simulated one. Example: an output of 500 with
        // recipeMultiplier 4 credits 2000.
        if (!simulate) {
            recipeHolder.value().conditions.stream()
                    .filter(GenerateEmcCondition.class::isInstance)
                    .map(GenerateEmcCondition.class::cast)
                    .forEach(condition -> EmcCollector.add(getBehavior().getOwnerUuid(), condition.emc_output().multiply(BigInteger.valueOf(recipeMultiplier))));
        }
    }

    /**
     * Cancellable, so setting a return value skips canStartRecipe and the rest of tryStartRecipe.
     */
    @Inject(method = "tryStartRecipe(Lnet/minecraft/world/item/crafting/RecipeHolder;)Z",
            at = @At(value = "INVOKE",
                    target = "Lnet/swedz/tesseract/neoforge/compat/mi/component/craft/AbstractModularCrafterComponent;canStartRecipe(Ljava/lang/Object;Z)Z"),cancellable = true)
    public void beforeTryStartRecipe(RecipeHolder<MachineRecipe> recipeHolder, CallbackInfoReturnable<Boolean> cir,@Share("shareTotalEmc") LocalRef<BigInteger> shareTotalEmc) {
        final var baseTotalEmc = recipeHolder.value().conditions.stream()
                .filter(ConsumeEmcCondition.class::isInstance)
                .map(ConsumeEmcCondition.class::cast)
                .map(ConsumeEmcCondition::emc_input)
                .reduce(BigInteger.ZERO, BigInteger::add);
        // Stored even when zero, so the RETURN hook sees zero rather than null and skips the
        // deduction.
        shareTotalEmc.set(baseTotalEmc);
        if (baseTotalEmc.equals(BigInteger.ZERO)) {
            return;
        }
        // limit the multiplier to how many runs the stored EMC can pay for, clamped to int range
        tryRecipeMultiplier = Math.min(tryRecipeMultiplier, Util.getMaxEMC(getBehavior().getOwnerUuid()).divide(baseTotalEmc).min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue());
        // Example: 1000 stored, cost 300 and tryRecipeMultiplier 8 give 1000/300 = 3, so min(8, 3)
        // = 3; with 200 stored the division gives 0 and the start is cancelled.
        if (tryRecipeMultiplier <= 0) {
            // Resets both multiplier fields before forcing tryStartRecipe to return false.
            recipeMultiplier = 1;
            tryRecipeMultiplier = 0;
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tryStartRecipe(Lnet/minecraft/world/item/crafting/RecipeHolder;)Z",at=@At("RETURN"))
    public void afterTryStartRecipe(RecipeHolder<MachineRecipe> recipeHolder, CallbackInfoReturnable<Boolean> cir, @Share("shareTotalEmc") LocalRef<BigInteger> shareTotalEmc) {
        if (cir.getReturnValue() && shareTotalEmc.get() != null && !shareTotalEmc.get().equals(BigInteger.ZERO)) {
            // Uses recipeMultiplier as it stands when tryStartRecipe returns. Example: a cost of
            // 300 with multiplier 3 deducts 900.
            Util.tryConsumeEMC(getBehavior().getOwnerUuid(), shareTotalEmc.get().multiply(BigInteger.valueOf(recipeMultiplier)));
        }
    }
}
