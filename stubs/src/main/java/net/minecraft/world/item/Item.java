// Minecraft stand-in: an item type.
package net.minecraft.world.item;

public class Item {
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
