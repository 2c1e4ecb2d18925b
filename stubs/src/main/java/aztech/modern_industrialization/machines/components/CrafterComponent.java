// Modern Industrialization stand-in: a machine's crafter.
package aztech.modern_industrialization.machines.components;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import java.util.UUID;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CrafterComponent {
    private final MachineBlockEntity blockEntity;
    private final Behavior behavior;
    private RecipeHolder<MachineRecipe> activeRecipe;

    public CrafterComponent(MachineBlockEntity blockEntity, Behavior behavior) {
        this.blockEntity = blockEntity;
        this.behavior = behavior;
    }

    /**
     * A started recipe finishes on the next tick; Modern Industrialization's crafter progresses
     * over the recipe duration.
     */
    public boolean tickRecipe() {
        if (activeRecipe == null) {
            return tryStartRecipe(blockEntity.recipe());
        }
        putItemOutputs(activeRecipe.value(), false, false);
        activeRecipe = null;
        return true;
    }

    private boolean tryStartRecipe(MachineRecipe recipe) {
        if (!canStartRecipe(recipe)) {
            return false;
        }
        activeRecipe = new RecipeHolder<>(recipe);
        return true;
    }

    private boolean canStartRecipe(MachineRecipe recipe) {
        return recipe.conditions.stream().allMatch(condition -> condition.canProcessRecipe(blockEntity, recipe));
    }

    /**
     * Outputs nothing here; Modern Industrialization inserts the outputs.
     */
    private boolean putItemOutputs(MachineRecipe recipe, boolean simulate, boolean toggleLock) {
        return true;
    }

    public interface Behavior {
        UUID getOwnerUuid();
    }

    public interface Inventory {
    }
}
