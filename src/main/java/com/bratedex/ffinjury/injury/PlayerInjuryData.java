package com.bratedex.ffinjury.injury;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * The injury attachment of one player: active injuries in the order they came (the HUD slot
 * order) and the game tick adrenaline ends at, 0 meaning none.
 */
public class PlayerInjuryData implements INBTSerializable<CompoundTag> {

    /** Carries the same state as the NBT form to the client copy of the player. */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerInjuryData> STREAM_CODEC =
            StreamCodec.of(PlayerInjuryData::write, PlayerInjuryData::read);

    private final List<ActiveInjury> injuries = new ArrayList<>();

    private long adrenalineExpireTick;

    /** The live list; the tick handler removes healed injuries from it. */
    public List<ActiveInjury> getInjuries() {
        return injuries;
    }

    public boolean hasAnyInjury() {
        return !injuries.isEmpty();
    }

    public int getInjuryCount() {
        return injuries.size();
    }

    public boolean hasInjury(InjuryType type) {
        return findInjury(type).isPresent();
    }

    public Optional<ActiveInjury> findInjury(InjuryType type) {
        return injuries.stream().filter(ai -> ai.getType().equals(type)).findFirst();
    }

    /** Highest active tier, 0 with no injuries. */
    public int getHurtLevel() {
        return injuries.stream().mapToInt(ActiveInjury::getTier).max().orElse(0);
    }

    /**
     * 0 or less removes the injury and returns null. Otherwise the record is created or updated,
     * capped at the type's max tier, so the stored tier can be lower than the one asked for.
     */
    public ActiveInjury setInjuryTier(InjuryType type, int tier) {
        if (tier <= 0) {
            injuries.removeIf(ai -> ai.getType().equals(type));
            return null;
        }
        int capped = Math.min(tier, type.getDefinition().getMaxTiers());
        Optional<ActiveInjury> existing = findInjury(type);
        if (existing.isPresent()) {
            existing.get().setTier(capped);
            return existing.get();
        }
        ActiveInjury created = new ActiveInjury(type, capped);
        injuries.add(created);
        return created;
    }

    /** New at tier 1, or one tier up; empty when already at maxTier. */
    public Optional<ActiveInjury> addOrIncreaseInjury(InjuryType type, int maxTier) {
        Optional<ActiveInjury> existing = findInjury(type);
        if (existing.isEmpty()) {
            ActiveInjury created = new ActiveInjury(type, 1);
            injuries.add(created);
            return Optional.of(created);
        }
        ActiveInjury ai = existing.get();
        if (ai.getTier() >= maxTier) return Optional.empty();
        ai.setTier(ai.getTier() + 1);
        return existing;
    }

    /** False when the injury is absent; an injury brought to 0 is removed. */
    public boolean reduceInjuryTier(InjuryType type, int amount) {
        Optional<ActiveInjury> existing = findInjury(type);
        if (existing.isEmpty()) return false;
        lowerOrRemove(existing.get(), amount);
        return true;
    }

    /** Lowers the highest-tier injury by one, n times; returns the tiers healed. */
    public int healTiersPreferringHighest(int n) {
        int healed = 0;
        for (; healed < n && hasAnyInjury(); healed++) {
            lowerOrRemove(injuries.stream().max(Comparator.comparingInt(ActiveInjury::getTier)).get(), 1);
        }
        return healed;
    }

    private void lowerOrRemove(ActiveInjury ai, int amount) {
        int next = ai.getTier() - amount;
        if (next <= 0) {
            injuries.remove(ai);
        } else {
            ai.setTier(next);
        }
    }

    /** One random injury below maxTier goes up a tier; empty when all are at max. */
    public Optional<ActiveInjury> advanceRandomInjury(int maxTier) {
        List<ActiveInjury> below = injuries.stream().filter(ai -> ai.getTier() < maxTier).toList();
        if (below.isEmpty()) return Optional.empty();
        ActiveInjury chosen = below.get(ThreadLocalRandom.current().nextInt(below.size()));
        chosen.setTier(chosen.getTier() + 1);
        return Optional.of(chosen);
    }

    public boolean isAdrenalineActive(long now) {
        return adrenalineExpireTick > now;
    }

    public long getAdrenalineExpireTick() {
        return adrenalineExpireTick;
    }

    /** Keeps the later of the current and the new expiry, so grants never shorten adrenaline. */
    public void setAdrenaline(long expireTick) {
        adrenalineExpireTick = Math.max(adrenalineExpireTick, expireTick);
    }

    /** Sets the expiry as given, for the tick handler's freeze and expiry. */
    public void forceSetAdrenaline(long expireTick) {
        adrenalineExpireTick = expireTick;
    }

    public void clearAll() {
        injuries.clear();
        adrenalineExpireTick = 0L;
    }

    public void removeAllEffects(Player player) {
        InjuryStatusApplier.clearPotionEffects(player);
        InjuryStatusApplier.clearAttributeModifiers(player);
    }

    public void applyAllEffects(Player player, long now) {
        InjuryStatusApplier.applyPotionEffects(player, this, now);
        InjuryStatusApplier.applyAttributeModifiers(player, this, now);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ActiveInjury ai : injuries) {
            list.add(ai.save());
        }
        tag.put("Injuries", list);
        tag.putLong("AdrenalineUntil", adrenalineExpireTick);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        injuries.clear();
        ListTag list = tag.getList("Injuries", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            injuries.add(ActiveInjury.load(list.getCompound(i)));
        }
        adrenalineExpireTick = tag.getLong("AdrenalineUntil");
    }

    private static void write(RegistryFriendlyByteBuf buf, PlayerInjuryData data) {
        buf.writeInt(data.injuries.size());
        for (ActiveInjury ai : data.injuries) {
            buf.writeUtf(ai.getType().getId());
            buf.writeInt(ai.getTier());
            buf.writeLong(ai.getTreatedUntilTick());
            buf.writeLong(ai.getHealAtTick());
        }
        buf.writeLong(data.adrenalineExpireTick);
    }

    private static PlayerInjuryData read(RegistryFriendlyByteBuf buf) {
        PlayerInjuryData data = new PlayerInjuryData();
        for (int n = buf.readInt(); n > 0; n--) {
            ActiveInjury ai = new ActiveInjury(InjuryType.of(buf.readUtf()), buf.readInt());
            ai.setTreatedUntilTick(buf.readLong());
            ai.setHealAtTick(buf.readLong());
            data.injuries.add(ai);
        }
        data.adrenalineExpireTick = buf.readLong();
        return data;
    }
}
