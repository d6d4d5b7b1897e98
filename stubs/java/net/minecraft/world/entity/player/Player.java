// Stand-in for Minecraft's player: its id, its level and the menu it has open.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }
}
