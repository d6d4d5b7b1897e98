/*
 * Replaces the recipe lookup inside the crafting menu's grid-change handler with a call to the
 * mod's selection manager, passing the lookup's own arguments along with the menu and player, so
 * the result shown for the grid can be one the player picked among several matching recipes.
 */
package net.drameto.multirecipe.mixin;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.drameto.multirecipe.common.PlayerRecipeSelectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The handler is static because the target method is, and Mixin requires the receiver and the four
 * call arguments first, in the call's order, before any captured parameters.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuMixin {
   // The grid's lookup goes through the selection manager, which collects every match, uses the player's choice and
   // sends the list; the first arguments of the target method itself give it the menu and the player.
   @Redirect(
      method = "slotChangedCraftingGrid",
      at = @At(
         value = "INVOKE",
         target = "Lnet/minecraft/world/item/crafting/RecipeManager;getRecipeFor(Lnet/minecraft/world/item/crafting/RecipeType;Lnet/minecraft/world/item/crafting/RecipeInput;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/crafting/RecipeHolder;)Ljava/util/Optional;"
      )
   )
   private static Optional<RecipeHolder<CraftingRecipe>> multirecipe$selectRecipe(
      RecipeManager recipeManager,
      RecipeType<CraftingRecipe> type,
      RecipeInput input,
      Level level,
      RecipeHolder<CraftingRecipe> recipeHint,
      AbstractContainerMenu menu,
      ServerLevel serverLevel,
      Player player
   ) {
      // The cast throws ClassCastException if the grid ever passes another RecipeInput; the hint
      // goes through unchanged, and the tests show the manager returns it when no choice is
      // stored.
      return PlayerRecipeSelectionManager.selectRecipe(recipeManager, type, (CraftingInput)input, level, player, menu, recipeHint);
   }
}
