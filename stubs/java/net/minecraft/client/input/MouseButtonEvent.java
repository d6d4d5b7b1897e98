// Stand-in for Minecraft's mouse click event: where, and which button.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
