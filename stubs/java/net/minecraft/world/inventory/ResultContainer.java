// Stand-in for Minecraft's crafting result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class ResultContainer {
    private ItemStack item = ItemStack.EMPTY;

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
