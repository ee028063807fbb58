// Stand-in for Minecraft's Level: its side and the game time it shares with the server.
package net.minecraft.world.level;

import java.util.function.LongSupplier;

public class Level {
    private final boolean clientSide;
    private final LongSupplier gameTime;

    public Level(boolean clientSide, LongSupplier gameTime) {
        this.clientSide = clientSide;
        this.gameTime = gameTime;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime.getAsLong();
    }
}
