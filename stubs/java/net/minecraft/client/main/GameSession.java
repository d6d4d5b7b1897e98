// Stand-in for the game, client and integrated server: one player at a crafting table, driven by the commands grid,
// frame, click, close and open, one a line; recipes come from a data-pack folder.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

public final class GameSession {
    public static void run(Path pack, BufferedReader in, PrintStream out) throws IOException {
        ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer(new RecipeManager(pack))));
        // The client's connection is the server player itself here, so payloads need no network,
        // where the game's connection is a client packet listener.
        Minecraft.getInstance().connection = player;
        CraftingContainer grid = null;
        ResultContainer result = null;
        CraftingMenu menu = null;
        CraftingScreen screen = null;
        for (String line = "open"; line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("open")) {
                grid = new CraftingContainer();
                result = new ResultContainer();
                player.containerMenu = menu = new CraftingMenu(player, grid, result);
                screen = new CraftingScreen();
                screen.init();
            } else if (menu == null) {
                out.println("no crafting table open");
            } else if (words[0].equals("grid")) {
                for (int slot = 0; slot < 9; slot++) {
                    String item = slot + 1 < words.length ? words[slot + 1] : "-";
                    grid.setItem(slot, item.equals("-") ? ItemStack.EMPTY : new ItemStack(Identifier.parse(item), 1));
                }
                menu.slotsChanged(grid);
            } else if (words[0].equals("frame")) {
                screen.extractContents(new GuiGraphicsExtractor(out), Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0.0F);
            } else if (words[0].equals("click")) {
                int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                boolean consumed = screen.mouseClicked(new MouseButtonEvent(Integer.parseInt(words[1]), Integer.parseInt(words[2]), button), false);
                out.println(consumed ? "click consumed" : "click not consumed");
            } else if (words[0].equals("close")) {
                screen.removed();
                player.containerMenu = menu = null;
            }
            out.println("result: " + (menu == null ? ItemStack.EMPTY : result.getItem()));
        }
    }
}
