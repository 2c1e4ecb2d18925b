// Modern Industrialization stand-in: a machine with its recipe.
package aztech.modern_industrialization.machines;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

public record MachineBlockEntity(MachineRecipe recipe) implements MachineProcessCondition.Context {
}
