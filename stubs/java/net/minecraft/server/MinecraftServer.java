// Stand-in for Minecraft's server: its recipes, and tasks run on its thread (here, at once).
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager;

    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
