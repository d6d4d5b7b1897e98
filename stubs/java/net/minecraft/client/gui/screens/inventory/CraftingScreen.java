// Stand-in for Minecraft's crafting-table screen.
package net.minecraft.client.gui.screens.inventory;

public class CraftingScreen extends AbstractContainerScreen {
}
