/*
 * Carries one recipe id from client to server to choose which recipe the player's open crafting
 * grid should use. handleServer queues the work on the server executor. That work checks that a
 * crafting menu is still open, looks the id up in the recipe manager and, only for a crafting
 * recipe, stores it as the player's selection and makes the menu recompute its result from its
 * craft slots.
 */
package net.drameto.multirecipe.common.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.drameto.multirecipe.Multirecipe;
import net.drameto.multirecipe.common.PlayerRecipeSelectionManager;
import net.drameto.multirecipe.mixin.CraftingMenuAccessor;

public record SelectRecipePayload(Identifier recipeId) implements CustomPacketPayload {
   public static final Type<SelectRecipePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(Multirecipe.MODID, "select_recipe"));
   public static final StreamCodec<RegistryFriendlyByteBuf, SelectRecipePayload> STREAM_CODEC = CustomPacketPayload.codec(
      SelectRecipePayload::write, SelectRecipePayload::decode
   );

   private static SelectRecipePayload decode(RegistryFriendlyByteBuf buffer) {
      return new SelectRecipePayload(buffer.readIdentifier());
   }

   private void write(RegistryFriendlyByteBuf buffer) {
      buffer.writeIdentifier(this.recipeId);
   }

   public static void handleServer(SelectRecipePayload payload, ServerPlayNetworking.Context context) {
      ServerPlayer player = context.player();
      // The open menu is checked inside the queued task rather than now, so a menu closed before
      // the task runs is skipped.
      context.server().execute(() -> {
         // A selection sent while a furnace, a chest or no menu is open does nothing.
         if (!(player.containerMenu instanceof CraftingMenu craftingMenu)) {
            return;
         }
         ResourceKey<Recipe<?>> recipeKey = ResourceKey.create(Registries.RECIPE, payload.recipeId);
         // Unknown recipe ids are silently dropped, and non-crafting recipes are rejected.
         player.level().getServer().getRecipeManager().byKey(recipeKey).ifPresent(recipe -> {
            if (!(recipe.value() instanceof CraftingRecipe)) {
               return;
            }
            // Stores the id taken from the matched recipe holder, which equals the requested id
            // once the lookup succeeds.
            PlayerRecipeSelectionManager.setSelectedRecipe(player, recipe.id().identifier());
            // Recompute the result slot with the newly selected recipe
            craftingMenu.slotsChanged(((CraftingMenuAccessor)craftingMenu).multirecipe$getCraftSlots());
         });
      });
   }

   @Override
   public Type<SelectRecipePayload> type() {
      return TYPE;
   }
}
