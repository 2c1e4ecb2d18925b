// Minecraft stand-in: a loaded recipe.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(T value) {
}
