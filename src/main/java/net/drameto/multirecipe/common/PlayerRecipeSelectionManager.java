/*
 * Chooses the server-side recipe for crafting tables when several recipes match the same grid.
 * selectRecipe finds every matching crafting recipe, keeps the player's remembered choice if it
 * still matches, stores the pick under the player's UUID and sends that player the options
 * together with the pick. setSelectedRecipe records a choice made on the client, and the next
 * selectRecipe call honours it. Outside a CraftingMenu, or on the client, the ordinary
 * RecipeManager lookup is used unchanged.
 */
package net.drameto.multirecipe.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.drameto.multirecipe.common.network.RecipeListPayload;

public final class PlayerRecipeSelectionManager {
    /**
     * Maps a player UUID to the chosen recipe id. An entry stays until it is cleared or until an
     * empty grid or a grid with no match removes it.
     */
    private static final Map<UUID, Identifier> SELECTED_RECIPES = new ConcurrentHashMap<>();

    private PlayerRecipeSelectionManager() {
    }

    public static Optional<RecipeHolder<CraftingRecipe>> selectRecipe(
            final RecipeManager recipeManager,
            final RecipeType<CraftingRecipe> recipeType,
            final CraftingInput input,
            final Level level,
            final Player player,
            final AbstractContainerMenu menu,
            final RecipeHolder<CraftingRecipe> vanillaSelection
    ) {
        // Client-side calls and all other menus keep the plain getRecipeFor result.
        if (!(menu instanceof CraftingMenu) || level.isClientSide()) {
            return recipeManager.getRecipeFor(recipeType, input, level, vanillaSelection);
        }

        // An emptied grid forgets the choice and sends the player an empty option list.
        if (input.isEmpty()) {
            clearSelection(player);
            // The cast holds here because client-side levels already returned above.
            syncOptions((ServerPlayer) player, List.of(), null);
            return Optional.empty();
        }

        final List<RecipeHolder<CraftingRecipe>> matches = findMatchingRecipes(recipeManager, recipeType, input, level);
        if (matches.isEmpty()) {
            clearSelection(player);
            syncOptions((ServerPlayer) player, List.of(), null);
            return Optional.empty();
        }

        final RecipeHolder<CraftingRecipe> selected = resolveSelectedRecipe(matches, player, vanillaSelection);
        // The stored id is rewritten even when the choice fell back, so a fallback becomes the
        // remembered choice.
        SELECTED_RECIPES.put(player.getUUID(), selected.id().identifier());
        // Options are rebuilt on every call and sent together with the selected recipe's id.
        syncOptions((ServerPlayer) player, buildOptions(matches, input, level), selected.id());
        return Optional.of(selected);
    }

    public static void setSelectedRecipe(final Player player, final Identifier recipeId) {
        // A null id forgets the choice, so the next selectRecipe falls back to vanillaSelection or
        // the first match.
        if (recipeId == null) {
            SELECTED_RECIPES.remove(player.getUUID());
            return;
        }

        SELECTED_RECIPES.put(player.getUUID(), recipeId);
    }

    public static void clearSelection(final Player player) {
        SELECTED_RECIPES.remove(player.getUUID());
    }

    private static RecipeHolder<CraftingRecipe> resolveSelectedRecipe(
            final List<RecipeHolder<CraftingRecipe>> matches,
            final Player player,
            final RecipeHolder<CraftingRecipe> vanillaSelection
    ) {
        // Example: with remembered id B and matches [A, B], B is returned. If the grid changes so
        // that only A matches, vanillaSelection is returned if it is given, otherwise A.
        final Identifier selectedId = SELECTED_RECIPES.get(player.getUUID());
        if (selectedId != null) {
            for (final RecipeHolder<CraftingRecipe> match : matches) {
                if (match.id().identifier().equals(selectedId)) {
                    return match;
                }
            }
        }

        if (vanillaSelection != null) {
            return vanillaSelection;
        }

        // This cannot fail, because selectRecipe only calls it with a non-empty list.
        return matches.getFirst();
    }

    private static List<RecipeHolder<CraftingRecipe>> findMatchingRecipes(
            final RecipeManager recipeManager,
            final RecipeType<CraftingRecipe> recipeType,
            final CraftingInput input,
            final Level level
    ) {
        final List<RecipeHolder<CraftingRecipe>> matches = new ArrayList<>();
        // Scans every loaded recipe on each call; matches keep the manager's iteration order,
        // which also becomes the order of the client's options.
        for (final RecipeHolder<?> recipeHolder : recipeManager.getRecipes()) {
            if (recipeHolder.value() instanceof CraftingRecipe craftingRecipe
                    && craftingRecipe.getType() == recipeType) {
                if (craftingRecipe.matches(input, level)) {
                    // The cast is unchecked; the instanceof test above ensures the value is a
                    // CraftingRecipe.
                    matches.add((RecipeHolder<CraftingRecipe>) recipeHolder);
                }
            }
        }
        return matches;
    }

    private static List<RecipeOption> buildOptions(
            final List<RecipeHolder<CraftingRecipe>> matches,
            final CraftingInput input,
            final Level level
    ) {
        final List<RecipeOption> options = new ArrayList<>(matches.size());
        for (final RecipeHolder<CraftingRecipe> match : matches) {
            // Matches whose result assembles to an empty stack are left out, so options can be
            // shorter than matches. Example: three matches with one empty result give two options.
            final ItemStack result = match.value().assemble(input);
            if (!result.isEmpty()) {
                options.add(new RecipeOption(match.id().identifier(), result.copy()));
            }
        }
        return options;
    }

    private static void syncOptions(final ServerPlayer player, final List<RecipeOption> options, final ResourceKey<Recipe<?>> selected) {
        // A null key is sent as a null identifier.
        ServerPlayNetworking.send(player, new RecipeListPayload(options, selected == null ? null : selected.identifier()));
    }
}
