/*
 * Unit tests that call the selection manager directly on one crafting menu with a fresh player per
 * test. The shared recipe manager holds the example pack plus one recipe with an empty result, and
 * the mod and client initializers run once so the networking receivers exist and the client can
 * record what the server sends.
 */
package net.drameto.multirecipe.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.drameto.multirecipe.Multirecipe;
import net.drameto.multirecipe.client.MultirecipeClient;
import net.drameto.multirecipe.common.network.SelectRecipePayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server's rules that a session can't reach: the game's own pick, other menus and levels, and ignored requests. */
class PlayerRecipeSelectionManagerTest {
    private static final Identifier BUTTON = Identifier.parse("oak_button");
    private static final Identifier PLATE = Identifier.parse("oak_pressure_plate");
    /**
     * Shapeless recipe from one stick to an empty stack, added in start.
     */
    private static final Identifier NOTHING = Identifier.parse("a_nothing");
    private static RecipeManager recipes;
    /**
     * JUnit builds a new instance for each test, so each test gets its own player and menu while
     * the recipes stay shared.
     */
    private final ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer(recipes)));
    private final CraftingMenu menu = new CraftingMenu(player, new CraftingContainer(), new ResultContainer());

    @BeforeAll
    static void start() throws Exception {
        recipes = new RecipeManager(Path.of("stubs/example-pack"));
        recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, NOTHING), new ShapelessRecipe(List.of(Identifier.parse("stick")), ItemStack.EMPTY)));
        new Multirecipe().onInitialize();
        new MultirecipeClient().onInitializeClient();
    }

    @SuppressWarnings("unchecked")
    private Identifier select(AbstractContainerMenu menu, Level level, String item, Identifier hint) {
        // The hint is fetched by key and cast unchecked; get() throws if the key is absent.
        RecipeHolder<CraftingRecipe> pick = hint == null ? null : (RecipeHolder<CraftingRecipe>) recipes.byKey(ResourceKey.create(Registries.RECIPE, hint)).get();
        CraftingInput input = new CraftingInput(List.of(new ItemStack(Identifier.parse(item), 1)));
        // get() throws NoSuchElementException when nothing matches, so each call uses an item with
        // a match.
        return PlayerRecipeSelectionManager.selectRecipe(recipes, RecipeType.CRAFTING, input, level, player, menu, pick).get().id().identifier();
    }

    @Test
    void choiceIsTheStoredIdThenTheGamePickThenTheFirstMatch() {
        // First the PLATE hint wins with nothing stored, then the stored BUTTON beats that hint,
        // then with neither the first match, BUTTON, is returned.
        assertEquals(PLATE, select(menu, player.level(), "oak_planks", PLATE));
        PlayerRecipeSelectionManager.setSelectedRecipe(player, BUTTON);
        assertEquals(BUTTON, select(menu, player.level(), "oak_planks", PLATE));
        PlayerRecipeSelectionManager.setSelectedRecipe(player, null);
        assertEquals(BUTTON, select(menu, player.level(), "oak_planks", null));
    }

    @Test
    void otherMenusAndClientLevelsUseTheGameLookup() {
        PlayerRecipeSelectionManager.setSelectedRecipe(player, BUTTON);
        // The stored BUTTON is ignored in both calls, so the PLATE hint comes back for a menu that
        // is not a CraftingMenu and for the other level.
        assertEquals(PLATE, select(new AbstractContainerMenu() { }, player.level(), "oak_planks", PLATE));
        assertEquals(PLATE, select(menu, new Level(null, true), "oak_planks", PLATE));
    }

    @Test
    void recipeWithAnEmptyResultIsNoOptionButStillMatches() {
        // The empty-result recipe is still returned, yet the client receives an empty option list
        // and records it as the selection.
        assertEquals(NOTHING, select(menu, player.level(), "stick", null));
        assertEquals(List.of(), MultirecipeClient.options());
        assertEquals(NOTHING, MultirecipeClient.selected());
    }

    @Test
    void selectionIsIgnoredWithoutACraftingMenuOrForAnUnknownRecipe() {
        PlayerRecipeSelectionManager.setSelectedRecipe(player, BUTTON);
        // The player's containerMenu is not yet the crafting menu, so this PLATE request must be
        // dropped; the unknown id next must be dropped too, leaving BUTTON.
        ServerPlayNetworking.receive(player, new SelectRecipePayload(PLATE));
        player.containerMenu = menu;
        ServerPlayNetworking.receive(player, new SelectRecipePayload(Identifier.parse("unknown")));
        assertEquals(BUTTON, select(menu, player.level(), "oak_planks", null));
    }
}
