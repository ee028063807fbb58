/*
 * Holds one injury's type, its tier and two game-tick timers, and converts them to and from an NBT
 * compound. The constructors and load keep the tier at 1 or more and use BLEEDING in place of a
 * null type, while setTier allows 0 and clears both timers whenever the tier goes up. A timer
 * value of 0 means unset: isTreated compares treatedUntilTick with the current tick, and isHealing
 * only checks healAtTick for a positive value.
 */
package com.bratedex.ffinjury.injury;

import net.minecraft.nbt.CompoundTag;

public class ActiveInjury {

    private InjuryType type;

    private int tier;

    private long treatedUntilTick;

    private long healAtTick;

    public ActiveInjury() {
        this.type = InjuryType.BLEEDING;
        this.tier = 1;
        this.treatedUntilTick = 0L;
        this.healAtTick = 0L;
    }

    public ActiveInjury(InjuryType type, int tier) {
        this.type = type != null ? type : InjuryType.BLEEDING;
        this.tier = Math.max(1, tier);
        this.treatedUntilTick = 0L;
        this.healAtTick = 0L;
    }

    public InjuryType getType() {
        return type;
    }

    public void setType(InjuryType type) {
        this.type = (type != null ? type : InjuryType.BLEEDING);
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        // Unlike the constructors and load, this accepts a tier of 0; negative values are clamped
        // to 0.
        int next = Math.max(0, tier);
        // If the injury got worse, any existing treatment/heal timer no longer applies.
        if (next > this.tier) {
            this.treatedUntilTick = 0L;
            this.healAtTick = 0L;
        }
        this.tier = next;
    }

    public long getTreatedUntilTick() {
        return treatedUntilTick;
    }

    public void setTreatedUntilTick(long treatedUntilTick) {
        this.treatedUntilTick = treatedUntilTick;
    }

    /**
     * Server game-time tick at which the injury is considered healed.
     * 0 means not currently healing.
     */
    public long getHealAtTick() {
        return healAtTick;
    }

    public void setHealAtTick(long healAtTick) {
        this.healAtTick = healAtTick;
    }

    /**
     * Treatment counts only strictly before treatedUntilTick: with treatedUntilTick 100 this is
     * true at tick 99 and false at tick 100, and the default 0 is false for any non-negative tick.
     */
    public boolean isTreated(long currentTick) {
        return treatedUntilTick > currentTick;
    }

    public boolean isHealing() {
        return healAtTick > 0L;
    }

    /**
     * Serialize this injury to a NBT CompoundTag for NeoForge data attachments
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // These four keys must match the ones load reads back.
        tag.putString("Type", type.getId());
        tag.putInt("Tier", tier);
        tag.putLong("TreatedUntil", treatedUntilTick);
        tag.putLong("HealAt", healAtTick);
        return tag;
    }

    /**
     * Deserialize an ActiveInjury from a NBT CompoundTag
     */
    public static ActiveInjury load(CompoundTag tag) {
        ActiveInjury injury = new ActiveInjury();
        String rawId = tag.getString("Type");
        injury.type = InjuryType.of(rawId);
        // A missing Tier key reads as 0 and is raised to 1, the same lower bound the constructor
        // applies.
        injury.tier = Math.max(1, tag.getInt("Tier"));
        injury.treatedUntilTick = tag.getLong("TreatedUntil");
        injury.healAtTick = tag.getLong("HealAt");
        return injury;
    }
}
