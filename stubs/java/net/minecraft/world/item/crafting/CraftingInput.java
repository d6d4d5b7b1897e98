// Stand-in for Minecraft's crafting input: the grid's stacks.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(List<ItemStack> items) implements RecipeInput {
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }
}
