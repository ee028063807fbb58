package com.bratedex.ffinjury.api.event;

import com.bratedex.ffinjury.injury.InjuryType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Fired when the framework selects which injury a player takes from a hit.
 * Addons can either override the selection (via
 * {@link #setInjuryType(InjuryType)}) or veto the injury entirely
 * (via {@link net.neoforged.bus.api.ICancellableEvent#setCanceled(boolean)}).
 */
public class InjurySelectEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private final DamageSource source;
    private final float damage;
    /**
     * The only field that can change after construction, and only through setInjuryType.
     */
    private InjuryType injuryType;

    public InjurySelectEvent(ServerPlayer player, DamageSource source, float damage, InjuryType injuryType) {
        this.player = player;
        this.source = source;
        this.damage = damage;
        this.injuryType = injuryType;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getDamage() {
        return damage;
    }

    public InjuryType getInjuryType() {
        return injuryType;
    }

    /**
     * Replaces the injury that the framework selected. A {@code null} value is ignored
     * and keeps the current selection.
     */
    public void setInjuryType(InjuryType injuryType) {
        // Since null is ignored, a listener can't clear the selection this way. Cancelling is the
        // only way to drop the injury.
        if (injuryType != null) {
            this.injuryType = injuryType;
        }
    }
}
