// Tesseract stand-in: the multiplied crafter.
package net.swedz.tesseract.neoforge.compat.mi.component.craft.multiplied;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.*;

/**
 * Each tick either tries the machine's recipe at the maximum multiplier or, if one is active,
 * finishes and clears it; item output always succeeds here.
 */
public class MultipliedCrafterComponent extends AbstractModularCrafterComponent<RecipeHolder<MachineRecipe>> {
    private final int maxRecipeMultiplier;
    private int recipeMultiplier = 1;
    private int tryRecipeMultiplier;
    private RecipeHolder<MachineRecipe> activeRecipe;

    public MultipliedCrafterComponent(MachineBlockEntity blockEntity, ModularCrafterAccessBehavior behavior, int maxRecipeMultiplier) {
        super(blockEntity, null, behavior);
        this.maxRecipeMultiplier = maxRecipeMultiplier;
    }

    public int getRecipeMultiplier() {
        return recipeMultiplier;
    }

    public boolean tickRecipe() {
        if (activeRecipe == null) {
            return tryStartRecipe(new RecipeHolder<>(blockEntity.recipe()));
        }
        putItemOutputs(activeRecipe, false, false);
        activeRecipe = null;
        return true;
    }

    private boolean tryStartRecipe(RecipeHolder<MachineRecipe> recipe) {
        tryRecipeMultiplier = maxRecipeMultiplier;
        if (!super.canStartRecipe(recipe, false)) {
            return false;
        }
        recipeMultiplier = tryRecipeMultiplier;
        activeRecipe = recipe;
        return true;
    }

    @Override
    protected boolean putItemOutputs(RecipeHolder<MachineRecipe> recipe, boolean simulate, boolean toggleLock) {
        return true;
    }
}
