// Stand-in for Minecraft's crafting grid: nine slots, read as a CraftingInput.
package net.minecraft.world.inventory;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingContainer {
    private final ItemStack[] items = Collections.nCopies(9, ItemStack.EMPTY).toArray(ItemStack[]::new);

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * All nine stacks go in as they are; Minecraft crops the input to the filled rows and columns.
     */
    public CraftingInput asCraftInput() {
        return new CraftingInput(List.of(items));
    }
}
