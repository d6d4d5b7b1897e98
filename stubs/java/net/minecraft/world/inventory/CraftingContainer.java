// Stand-in for Minecraft's crafting grid: nine slots, read as a CraftingInput.
package net.minecraft.world.inventory;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingContainer {
    private final ItemStack[] items = new ItemStack[9];

    public CraftingContainer() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public CraftingInput asCraftInput() {
        return new CraftingInput(List.of(items));
    }
}
