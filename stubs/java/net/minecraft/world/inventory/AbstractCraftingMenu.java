// Stand-in for Minecraft's crafting menu base: the grid and the result slot.
package net.minecraft.world.inventory;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    protected final CraftingContainer craftSlots;
    protected final ResultContainer resultSlots;

    protected AbstractCraftingMenu(CraftingContainer craftSlots, ResultContainer resultSlots) {
        this.craftSlots = craftSlots;
        this.resultSlots = resultSlots;
    }
}
