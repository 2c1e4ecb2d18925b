// Tesseract stand-in: the base of its crafters.
package net.swedz.tesseract.neoforge.compat.mi.component.craft;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Holds the machine and behavior; a recipe can start when all its conditions pass and a simulated
 * item output succeeds.
 */
public abstract class AbstractModularCrafterComponent<R> {
    protected final MachineBlockEntity blockEntity;
    private final ModularCrafterAccessBehavior behavior;

    public AbstractModularCrafterComponent(MachineBlockEntity blockEntity, CrafterComponent.Inventory inventory, ModularCrafterAccessBehavior behavior) {
        this.blockEntity = blockEntity;
        this.behavior = behavior;
    }

    public ModularCrafterAccessBehavior getBehavior() {
        return behavior;
    }

    @SuppressWarnings("unchecked")
    protected boolean canStartRecipe(R recipe, boolean simulate) {
        MachineRecipe machineRecipe = ((RecipeHolder<MachineRecipe>) recipe).value();
        return machineRecipe.conditions.stream().allMatch(condition -> condition.canProcessRecipe(blockEntity, machineRecipe))
                && putItemOutputs(recipe, true, false);
    }

    protected abstract boolean putItemOutputs(R recipe, boolean simulate, boolean toggleLock);
}
