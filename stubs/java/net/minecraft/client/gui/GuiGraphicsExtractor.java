// Stand-in for Minecraft's GUI draw collector: prints each call it gets, and marks a texture or sprite that no resource holds.
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final PrintStream out;

    public GuiGraphicsExtractor(PrintStream out) {
        this.out = out;
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        out.println("sprite " + sprite + " " + x + "," + y + " " + width + "x" + height + missing(sprite, "textures/gui/sprites/" + sprite.path() + ".png"));
    }

    /**
     * The pipeline, u, v and texture size are ignored and only a line is printed, where the game
     * draws that region of the texture.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        out.println("texture " + texture + " " + x + "," + y + " " + width + "x" + height + missing(texture, texture.path()));
    }

    public void item(ItemStack stack, int x, int y) {
        out.println("item " + stack.item() + " " + x + "," + y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        out.println("count " + stack.count() + " " + x + "," + y);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        out.println("tooltip " + stack + " " + x + "," + y);
    }

    private static String missing(Identifier id, String path) {
        return GuiGraphicsExtractor.class.getResource("/assets/" + id.namespace() + "/" + path) == null ? " (missing)" : "";
    }
}
