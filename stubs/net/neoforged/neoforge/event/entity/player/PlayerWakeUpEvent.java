// Stand-in for NeoForge's PlayerWakeUpEvent: fired when a player leaves a bed.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean wakeImmediately;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) {
        super(player);
        this.wakeImmediately = wakeImmediately;
    }

    /** True when the player left the bed before sleeping through. */
    public boolean wakeImmediately() {
        return wakeImmediately;
    }
}
