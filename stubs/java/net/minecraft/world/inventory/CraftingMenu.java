// Stand-in for Minecraft's crafting-table menu: a grid change recomputes the result slot through the game's lookup.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class CraftingMenu extends AbstractCraftingMenu {
    private final Player player;

    public CraftingMenu(Player player, CraftingContainer craftSlots, ResultContainer resultSlots) {
        super(craftSlots, resultSlots);
        this.player = player;
    }

    public void slotsChanged(CraftingContainer container) {
        if (player.level() instanceof ServerLevel level) {
            slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots, null);
        }
    }

    protected static void slotChangedCraftingGrid(
            AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer craftSlots, ResultContainer resultSlots, RecipeHolder<CraftingRecipe> recipeHint
    ) {
        CraftingInput input = craftSlots.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipe = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level, recipeHint);
        // Only stores the result; Minecraft's version also checks that the player may use the
        // recipe and sends the slot to the client.
        resultSlots.setItem(recipe.map(holder -> holder.value().assemble(input)).orElse(ItemStack.EMPTY));
    }
}
