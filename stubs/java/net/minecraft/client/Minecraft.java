// Stand-in for Minecraft's client: its font, and the player on the integrated server that its connection reaches.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.server.level.ServerPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    /**
     * The server player itself, unlike Minecraft's client connection.
     */
    public ServerPlayer connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
