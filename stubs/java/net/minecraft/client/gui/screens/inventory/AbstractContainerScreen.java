// Stand-in for Minecraft's container screen: init() centres the 176x166 image in a 400x300 window; no slot is drawn or clicked here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractContainerScreen {
    protected int leftPos;
    protected int topPos;

    public void init() {
        leftPos = (400 - 176) / 2;
        topPos = (300 - 166) / 2;
    }

    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    public void removed() {
    }
}
