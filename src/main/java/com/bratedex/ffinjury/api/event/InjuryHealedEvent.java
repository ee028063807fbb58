package com.bratedex.ffinjury.api.event;

import com.bratedex.ffinjury.injury.InjuryType;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Fired (on the {@link net.neoforged.neoforge.common.NeoForge#EVENT_BUS}) after one or
 * more tiers of injury damage have been healed via {@link com.bratedex.ffinjury.api.InjuryAPI}.
 * Not cancellable — the injury data has already been changed when the event is posted.
 *
 * <p>For mass heals, {@link #getInjuryType()} is {@code null} and
 * {@link #getTiersHealed()} reflects the actual number of tiers removed across all
 * injuries.</p>
 */
public class InjuryHealedEvent extends Event {
    private final ServerPlayer player;
    private final InjuryType injuryType;
    /**
     * This is Integer.MAX_VALUE when an injury is removed by setting its tier to 0 or less. In
     * that case it is not a real count.
     */
    private final int tiersHealed;
    /**
     * This is 0 when the injury was removed and -1 for a mass heal with a null type.
     */
    private final int remainingTier;

    /**
     * No check ties these values together; callers set them consistently.
     */
    public InjuryHealedEvent(ServerPlayer player, InjuryType injuryType, int tiersHealed, int remainingTier) {
        this.player = player;
        this.injuryType = injuryType;
        this.tiersHealed = tiersHealed;
        this.remainingTier = remainingTier;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * The injury type that was healed, or {@code null} for a mass heal across all
     * injuries.
     */
    public InjuryType getInjuryType() {
        return injuryType;
    }

    /** Number of tiers removed by this heal operation. */
    public int getTiersHealed() {
        return tiersHealed;
    }

    /**
     * Tier remaining on the specific injury after the heal (0 if removed entirely).
     * Will be {@code -1} when {@link #getInjuryType()} is {@code null} (mass heal).
     */
    public int getRemainingTier() {
        return remainingTier;
    }
}
