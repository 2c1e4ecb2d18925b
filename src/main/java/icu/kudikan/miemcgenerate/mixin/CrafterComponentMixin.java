/*
 * Adds EMC handling to the standard Modern Industrialization crafter. When a recipe tries to
 * start, its consume_emc amounts are summed and checked against the owner's EMC, and that sum is
 * deducted after a successful start. Each time tickRecipe puts item outputs, every generate_emc
 * amount is handed to EmcCollector for the owner. The check and the deduction pass the sum through
 * a MixinExtras @Share slot scoped to a single tryStartRecipe call.
 */
package icu.kudikan.miemcgenerate.mixin;

import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import icu.kudikan.miemcgenerate.recipe.condition.ConsumeEmcCondition;
import icu.kudikan.miemcgenerate.recipe.condition.GenerateEmcCondition;
import icu.kudikan.miemcgenerate.util.EmcCollector;
import icu.kudikan.miemcgenerate.util.Util;

import java.math.BigInteger;

import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrafterComponent.class)
public class CrafterComponentMixin {

    @Shadow private RecipeHolder<MachineRecipe> activeRecipe;

    @Shadow @Final private CrafterComponent.Behavior behavior;

    /**
     * Fires just before each putItemOutputs call inside tickRecipe; unlike the multiplied variant,
     * the simulate flag is not looked at here.
     */
    @Inject(method = "tickRecipe()Z", at = @At(value = "INVOKE", target = "Laztech/modern_industrialization/machines/components/CrafterComponent;putItemOutputs(Laztech/modern_industrialization/machines/recipe/MachineRecipe;ZZ)Z"))
    public void putEmcOutputs(CallbackInfoReturnable<Boolean> cir) {
        activeRecipe.value().conditions.stream()
                .filter(GenerateEmcCondition.class::isInstance)
                .map(GenerateEmcCondition.class::cast)
                .forEach(condition -> EmcCollector.add(behavior.getOwnerUuid(), condition.emc_output()));
    }

    /**
     * Replaces the result of canStartRecipe, so the EMC check only adds a reason to refuse.
     * Example: conditions of 100 and 50 sum to 150; with 120 stored the start is refused, and with
     * 200 it passes and 150 is kept for the RETURN hook.
     */
    @ModifyExpressionValue(method = "tryStartRecipe(Laztech/modern_industrialization/machines/recipe/MachineRecipe;)Z",
            at = @At(value = "INVOKE", target = "Laztech/modern_industrialization/machines/components/CrafterComponent;canStartRecipe(Laztech/modern_industrialization/machines/recipe/MachineRecipe;)Z"))
    public boolean beforeTryStartRecipe(boolean original, @Local(name = "recipe") MachineRecipe recipe, @Share("shareTotalEmc") LocalRef<BigInteger> shareTotalEmc) {
        if (!original) return false;// 上游原因失败则跳过 EMC 计算
        final var baseTotalEmc = recipe.conditions.stream()
                .filter(ConsumeEmcCondition.class::isInstance)
                .map(ConsumeEmcCondition.class::cast)
                .map(ConsumeEmcCondition::emc_input)
                .reduce(BigInteger.ZERO, BigInteger::add);
        // The shared slot stays null here, so the RETURN hook deducts nothing.
        if (baseTotalEmc.equals(BigInteger.ZERO)) {
            // 不需要消耗 EMC 则成功
            return true;
        }
        // EMC 余量检查
        if (Util.getMaxEMC(behavior.getOwnerUuid()).compareTo(baseTotalEmc) < 0) {
            return false;
        }
        shareTotalEmc.set(baseTotalEmc);
        return true;
    }

    @Inject(method = "tryStartRecipe(Laztech/modern_industrialization/machines/recipe/MachineRecipe;)Z",at=@At("RETURN"))
    public void afterTryStartRecipe(CallbackInfoReturnable<Boolean> cir, @Share("shareTotalEmc") LocalRef<BigInteger> shareTotalEmc) {
        // Deducts only when tryStartRecipe as a whole returned true, so EMC is not taken for a
        // start that was reported as failed.
        if (cir.getReturnValue() && shareTotalEmc.get() != null && !shareTotalEmc.get().equals(BigInteger.ZERO)) {
            Util.tryConsumeEMC(behavior.getOwnerUuid(), shareTotalEmc.get());
        }
    }

}
