package com.bratedex.ffinjury.api.event;

import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/**
 * Fired (on the {@link net.neoforged.neoforge.common.NeoForge#EVENT_BUS}) after an
 * injury has been treated, e.g. by
 * {@link com.bratedex.ffinjury.api.InjuryAPI#treatInjury(net.minecraft.world.entity.player.Player, InjuryType, int)}.
 * Not cancellable – the injury record has already been updated when the event is posted.
 */
public class InjuryTreatedEvent extends Event {
    private final ServerPlayer player;
    private final InjuryType injuryType;
    /**
     * The same record held in the player's data, already updated with the new ticks.
     */
    private final ActiveInjury activeInjury;
    /**
     * ItemStack.EMPTY when InjuryAPI.treatInjury was called without an item, never null.
     */
    private final ItemStack treatmentItem;
    /**
     * An absolute game tick, equal to the time of treatment plus seconds × 20. For example, 30 s
     * at tick 1000 gives 1600.
     */
    private final long treatedUntilTick;
    /**
     * This is 0 when the injury has no heal time; any earlier heal tick has then been cleared on
     * the record.
     */
    private final long healAtTick;

    public InjuryTreatedEvent(ServerPlayer player, InjuryType injuryType, ActiveInjury activeInjury,
                              ItemStack treatmentItem, long treatedUntilTick, long healAtTick) {
        this.player = player;
        this.injuryType = injuryType;
        this.activeInjury = activeInjury;
        this.treatmentItem = treatmentItem;
        this.treatedUntilTick = treatedUntilTick;
        this.healAtTick = healAtTick;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public InjuryType getInjuryType() {
        return injuryType;
    }

    /** The live, mutable injury record on the player. Treat as read-only. */
    public ActiveInjury getActiveInjury() {
        return activeInjury;
    }

    /**
     * The item used to initiate treatment. Is {@link ItemStack#EMPTY} when
     * {@link com.bratedex.ffinjury.api.InjuryAPI} was called without an item.
     */
    public ItemStack getTreatmentItem() {
        return treatmentItem;
    }

    /** Game tick at which the treatment expires. */
    public long getTreatedUntilTick() {
        return treatedUntilTick;
    }

    /** Game tick at which the injury heals, or 0 if none was scheduled. */
    public long getHealAtTick() {
        return healAtTick;
    }
}
