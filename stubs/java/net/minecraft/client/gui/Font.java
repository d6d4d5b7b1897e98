// Stand-in for Minecraft's font: nothing is drawn with it here.
package net.minecraft.client.gui;

public class Font {
}
