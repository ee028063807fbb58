package com.bratedex.ffinjury.api.event;

import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryType;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Fired (on the {@link net.neoforged.neoforge.common.NeoForge#EVENT_BUS}) after an
 * injury has been applied to a player via {@link com.bratedex.ffinjury.api.InjuryAPI}.
 * Not cancellable — the injury data has already been changed when the event is posted.
 */
public class InjuryAppliedEvent extends Event {
    private final ServerPlayer player;
    private final InjuryType injuryType;
    private final int newTier;
    private final ActiveInjury activeInjury;
    /**
     * Computed by the caller before the change is made.
     */
    private final boolean wasNew;

    /**
     * newTier is read from the record after the change, not taken from the caller's request.
     */
    public InjuryAppliedEvent(ServerPlayer player, InjuryType injuryType, int newTier,
                              ActiveInjury activeInjury, boolean wasNew) {
        this.player = player;
        this.injuryType = injuryType;
        this.newTier = newTier;
        // The same object held in the player's data, so later changes to it show through.
        this.activeInjury = activeInjury;
        this.wasNew = wasNew;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public InjuryType getInjuryType() {
        return injuryType;
    }

    /** New tier after the apply. */
    public int getNewTier() {
        return newTier;
    }

    /** The live, mutable injury record on the player. Treat as read-only. */
    public ActiveInjury getActiveInjury() {
        return activeInjury;
    }

    /** {@code true} if the injury was previously absent and just created. */
    public boolean wasNew() {
        return wasNew;
    }
}
