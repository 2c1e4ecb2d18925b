/*
 * Adds emcOut and emcIn builder methods to KubeJS machine recipes. Each wraps the amount in a
 * GenerateEmcCondition or ConsumeEmcCondition and attaches it through the shadowed
 * processCondition. The double overloads take plain script numbers, and the BigInteger overloads
 * take amounts of any size.
 */
package icu.kudikan.miemcgenerate.mixin;

import aztech.modern_industrialization.compat.kubejs.recipe.MachineKubeRecipe;
import aztech.modern_industrialization.compat.kubejs.recipe.ProcessConditionHelper;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import icu.kudikan.miemcgenerate.recipe.condition.ConsumeEmcCondition;
import icu.kudikan.miemcgenerate.recipe.condition.GenerateEmcCondition;

import java.math.BigInteger;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(MachineKubeRecipe.class)
public abstract class MachineKubeRecipeMixin {
    @Shadow
    public abstract MachineKubeRecipe processCondition(final MachineProcessCondition condition);

    @Unique
    public ProcessConditionHelper emcOut(double output) {
        // 2^53 is 9007199254740992; at or above it a double no longer holds every integer exactly,
        // so such values are rejected. Below it the (long) cast drops fractions, e.g. 12.9 becomes
        // 12.
        if (output >= (1L << 53)) {
            throw new ArithmeticException("value exceeds the safe integer range (2^53), to handle such large numbers, please use BigInteger, e.g., new BigInteger[\"(java.lang.String)\"](\"" + (long) output + "\")");
        }
        return processCondition(new GenerateEmcCondition(BigInteger.valueOf((long) output)));
    }

    @Unique
    public ProcessConditionHelper emcOut(BigInteger output) {
        return processCondition(new GenerateEmcCondition(output));
    }

    @Unique
    public ProcessConditionHelper emcIn(double input) {
        // Same bound and truncation as emcOut(double).
        if (input >= (1L << 53)) {
            throw new ArithmeticException("value exceeds the safe integer range (2^53), to handle such large numbers, please use BigInteger, e.g., new BigInteger[\"(java.lang.String)\"](\"" + (long) input + "\")");
        }
        return processCondition(new ConsumeEmcCondition(BigInteger.valueOf((long) input)));
    }

    @Unique
    public ProcessConditionHelper emcIn(BigInteger input) {
        return processCondition(new ConsumeEmcCondition(input));
    }
}
