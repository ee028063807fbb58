package com.bratedex.ffinjury.api.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Fired (on the {@link net.neoforged.neoforge.common.NeoForge#EVENT_BUS}) before adrenaline is
 * granted to a player. Cancelling drops the grant; listeners may also change its duration, and a
 * duration of 0 or less drops it too.
 */
public class AdrenalineGrantedEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private int durationTicks;

    public AdrenalineGrantedEvent(ServerPlayer player, int durationTicks) {
        this.player = player;
        this.durationTicks = durationTicks;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public int getDurationTicks() {
        return durationTicks;
    }

    public void setDurationTicks(int durationTicks) {
        this.durationTicks = durationTicks;
    }
}
