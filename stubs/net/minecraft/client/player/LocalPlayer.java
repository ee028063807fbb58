// Stand-in for Minecraft's LocalPlayer: the client's copy of the player, fed by synced data.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) {
        super(level, name);
    }

    /** Messages reach the client from the server player in this host. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        throw new UnsupportedOperationException("Client-side messages are not used by this host");
    }
}
