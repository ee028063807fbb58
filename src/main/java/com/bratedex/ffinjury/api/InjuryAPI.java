package com.bratedex.ffinjury.api;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.api.event.AdrenalineGrantedEvent;
import com.bratedex.ffinjury.api.event.InjuryAppliedEvent;
import com.bratedex.ffinjury.api.event.InjuryHealedEvent;
import com.bratedex.ffinjury.api.event.InjuryTreatedEvent;
import com.bratedex.ffinjury.event.InjuryEvents;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.HurtLevelRegistry;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryRegistry;
import com.bratedex.ffinjury.injury.InjurySync;
import com.bratedex.ffinjury.injury.InjuryType;
import com.bratedex.ffinjury.injury.PlayerInjuryData;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Public, addon-friendly facade for querying and manipulating injuries on a player.
 *
 * <p>Mutating methods require a {@link ServerPlayer}; for any other player they do
 * nothing and return a default value.</p>
 *
 * <p>This class is intentionally stateless and thin: it routes to the existing framework
 * services (Config, InjuryType, PlayerInjuryData, InjuryEvents, etc).</p>
 */
public final class InjuryAPI {
    /**
     * Static facade only; there are no instances.
     */
    private InjuryAPI() {}

    // ── Queries ────────────────────────────────────────────────────

    public static boolean hasAnyInjury(Player player) {
        if (player == null) return false;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.hasAnyInjury();
    }

    public static int getInjuryCount(Player player) {
        if (player == null) return 0;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.getInjuryCount();
    }

    public static int getHurtLevel(Player player) {
        if (player == null) return 0;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.getHurtLevel();
    }

    public static boolean hasInjury(Player player, InjuryType type) {
        if (player == null || type == null) return false;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.hasInjury(type);
    }

    public static int getTier(Player player, InjuryType type) {
        if (player == null || type == null) return 0;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.findInjury(type).map(ActiveInjury::getTier).orElse(0);
    }

    /** {@code true} only if the injury exists and is treated at the current game time. */
    public static boolean isTreated(Player player, InjuryType type) {
        if (player == null || type == null) return false;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        // Treatment is checked against the player's own level game time, so the answer follows
        // that level's clock.
        long now = player.level().getGameTime();
        return data.findInjury(type).map(ai -> ai.isTreated(now)).orElse(false);
    }

    /** {@code true} only if the injury exists and is currently healing. */
    public static boolean isHealing(Player player, InjuryType type) {
        if (player == null || type == null) return false;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.findInjury(type).map(ActiveInjury::isHealing).orElse(false);
    }

    public static boolean isGameplaySuppressed(Player player) {
        return player != null && InjuryEvents.isInjuryGameplaySuppressed(player);
    }

    public static boolean isHurtLevelEnabled() {
        return HurtLevelRegistry.isEnabled();
    }

    public static double getHurtLevelRegenMultiplier(Player player) {
        if (player == null) return 1.0;
        // A null player gets 1.0, meaning no scaling. Otherwise the multiplier comes from the
        // current hurt level only.
        return HurtLevelRegistry.regenMultiplier(getHurtLevel(player));
    }

    /**
     * Returns the live {@link ActiveInjury} record for a type, if the player has one.
     * The returned object is the live data — treat it as read-only.
     */
    public static Optional<ActiveInjury> getActiveInjury(Player player, InjuryType type) {
        if (player == null || type == null) return Optional.empty();
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.findInjury(type);
    }

    /** True while the player has an active adrenaline window. */
    public static boolean isAdrenalineActive(Player player) {
        if (player == null) return false;
        long now = player.level().getGameTime();
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.isAdrenalineActive(now);
    }

    public static long getAdrenalineExpireTick(Player player) {
        if (player == null) return 0L;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        return data.getAdrenalineExpireTick();
    }

    /** Unmodifiable view of every active injury for this player. */
    public static List<ActiveInjury> getInjuries(Player player) {
        if (player == null) return List.of();
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        // This is a view over the live list, not a copy. Later changes to the player's injuries
        // show through it, and writes through it throw.
        return Collections.unmodifiableList(data.getInjuries());
    }

    // ── Configuration getters ──────────────────────────────────────

    public static boolean areInjuriesEnabledInCreative() {
        return Config.ENABLE_INJURIES_IN_CREATIVE.getAsBoolean();
    }

    public static int getMaxActiveInjuries() {
        return Config.MAX_ACTIVE_INJURIES.getAsInt();
    }

    public static int getDefaultMaxTier() {
        return Config.DEFAULT_MAX_TIER.getAsInt();
    }

    // ── Registry queries ───────────────────────────────────────────

    /** All currently-registered injury types. */
    public static Collection<InjuryType> getRegisteredInjuryTypes() {
        return InjuryType.all();
    }

    /** Resolves an injury type by its string id. */
    public static Optional<InjuryType> getInjuryType(String id) {
        return InjuryType.fromId(id);
    }

    /**
     * Registers a new addon injury type with the framework's runtime injury registry.
     */
    public static void registerInjury(String id, String displayName, String iconItemId) {
        InjuryRegistry.register(id, displayName, iconItemId);
    }

    /** {@code maxTiers} is ignored; the global default max tier applies. */
    @Deprecated
    public static void registerInjury(String id, String displayName, String iconItemId, int maxTiers) {
        InjuryRegistry.register(id, displayName, iconItemId);
    }

    // ── Mutators (server-side only) ────────────────────────────────

    /**
     * Sets an injury to a specific tier. If {@code tier <= 0} the injury is removed.
     */
    public static boolean setInjuryTier(Player player, InjuryType type, int tier) {
        if (!(player instanceof ServerPlayer sp) || type == null) return false;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        // Captured before the change, because after setInjuryTier the injury exists either way.
        boolean wasNew = !data.hasInjury(type);
        data.setInjuryTier(type, tier);
        // The applied event carries the tier stored on the record, not the requested one.
        if (tier > 0) {
            data.findInjury(type).ifPresent(ai ->
                    NeoForge.EVENT_BUS.post(new InjuryAppliedEvent(sp, type, ai.getTier(), ai, wasNew)));
        } else {
            // The prior tier is not captured here. Listeners get Integer.MAX_VALUE as tiersHealed
            // and 0 remaining, whether or not the injury existed.
            NeoForge.EVENT_BUS.post(new InjuryHealedEvent(sp, type, Integer.MAX_VALUE, 0));
        }
        // Runs on every path, including removal.
        refreshAndSync(sp, data);
        return true;
    }

    /**
     * Adds a tier to an existing injury, or creates the injury if absent, up to the
     * default max tier. Returns the new tier, or {@code 0} if the type couldn't be applied.
     */
    public static int addOrIncreaseInjury(Player player, InjuryType type) {
        if (!(player instanceof ServerPlayer sp) || type == null) return 0;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        boolean wasNew = !data.hasInjury(type);
        // Read on each call, so config changes apply to the next increase.
        int max = Config.DEFAULT_MAX_TIER.getAsInt();
        Optional<ActiveInjury> result = data.addOrIncreaseInjury(type, max);
        // An empty result means nothing was applied. No event is posted and no sync is sent.
        if (result.isEmpty()) return 0;

        NeoForge.EVENT_BUS.post(new InjuryAppliedEvent(sp, type,
                result.get().getTier(), result.get(), wasNew));
        refreshAndSync(sp, data);
        return result.get().getTier();
    }

    /**
     * Reduces an existing injury by {@code amount} tiers. The injury is removed entirely
     * if the new tier hits zero. No-op if the injury doesn't exist.
     */
    public static boolean reduceInjury(Player player, InjuryType type, int amount) {
        if (!(player instanceof ServerPlayer sp) || type == null || amount <= 0) return false;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        // Read before reducing so the healed count is a real difference. For example, tier 3
        // reduced by 5 is removed, remaining is 0 and tiersHealed is 3.
        int before = data.findInjury(type).map(ActiveInjury::getTier).orElse(0);
        boolean changed = data.reduceInjuryTier(type, amount);
        // If no tier changed, no event is posted and no sync is sent.
        if (changed) {
            int remaining = data.findInjury(type).map(ActiveInjury::getTier).orElse(0);
            NeoForge.EVENT_BUS.post(new InjuryHealedEvent(sp, type, before - remaining, remaining));
            refreshAndSync(sp, data);
        }
        return changed;
    }

    /**
     * Removes a fixed number of tiers from the player's most-severe injuries first.
     * Returns the actual number of tiers removed (may be less than {@code tiers} if
     * the player didn't have that many in total).
     */
    public static int healTiers(Player player, int tiers) {
        if (!(player instanceof ServerPlayer sp) || tiers <= 0) return 0;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        int healed = data.healTiersPreferringHighest(tiers);
        if (healed > 0) {
            // A mass heal has no single type. The event carries a null type and -1 remaining, with
            // the total across injuries as tiersHealed.
            NeoForge.EVENT_BUS.post(new InjuryHealedEvent(sp, null, healed, -1));
            refreshAndSync(sp, data);
        }
        return healed;
    }

    /**
     * Marks an injury as treated for {@code treatmentSeconds} and schedules its heal
     * tick when the injury has a heal time; otherwise the heal tick is cleared.
     */
    public static boolean treatInjury(Player player, InjuryType type, int treatmentSeconds) {
        // ItemStack.EMPTY marks a treatment that came through this API rather than an item.
        return treatInjury(player, type, treatmentSeconds, ItemStack.EMPTY);
    }

    /** As above, with the item that treated the injury carried by the event. */
    public static boolean treatInjury(Player player, InjuryType type, int treatmentSeconds, ItemStack treatmentItem) {
        if (!(player instanceof ServerPlayer sp) || type == null || treatmentSeconds <= 0) return false;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        Optional<ActiveInjury> opt = data.findInjury(type);
        if (opt.isEmpty()) return false;
        ActiveInjury ai = opt.get();
        long now = sp.level().getGameTime();
        // Seconds become ticks at 20 per second, so 30 s at tick 1000 expires at 1600. The 20L
        // keeps the product in long so large inputs don't overflow int.
        long treatUntil = now + treatmentSeconds * 20L;
        ai.setTreatedUntilTick(treatUntil);
        // Only a positive heal time schedules a heal. Otherwise any earlier heal tick is cleared,
        // and the event reports 0.
        int healSec = InjuryEvents.getHealSeconds(ai);
        long healAt = 0L;
        if (healSec > 0) {
            healAt = now + InjuryEvents.computeHealTicks(sp, healSec);
            ai.setHealAtTick(healAt);
        } else {
            ai.setHealAtTick(0L);
        }
        NeoForge.EVENT_BUS.post(new InjuryTreatedEvent(sp, type, ai, treatmentItem, treatUntil, healAt));
        refreshAndSync(sp, data);
        return true;
    }

    public static void clearAllInjuries(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        // Runs before clearAll, while the injury records are still present.
        data.removeAllEffects(sp);
        data.clearAll();
        // No InjuryHealedEvent is posted and no status refresh runs here; only a sync is sent.
        InjurySync.sync(sp);
    }

    /**
     * Grants an adrenaline window of {@code durationTicks}. Listeners of
     * {@link AdrenalineGrantedEvent} may cancel the grant or change its duration.
     * This does not consume any item.
     */
    public static void grantAdrenaline(Player player, int durationTicks) {
        if (!(player instanceof ServerPlayer sp) || durationTicks <= 0) return;

        // Let addons cancel or override the grant before it applies.
        AdrenalineGrantedEvent event = new AdrenalineGrantedEvent(sp, durationTicks);
        NeoForge.EVENT_BUS.post(event);
        // A cancel or an override to 0 or less aborts the grant before any data changes.
        if (event.isCanceled() || event.getDurationTicks() <= 0) return;
        durationTicks = event.getDurationTicks();

        PlayerInjuryData data = sp.getData(InjuryAttachments.INJURY_DATA);
        long now = sp.level().getGameTime();
        // Stored as an absolute game tick, so at tick 1000 with 200 ticks it expires at 1200.
        data.setAdrenaline(now + durationTicks);
        // Apply the adrenaline effects, then wipe injury effects and attribute modifiers.
        InjuryEvents.applyAdrenalineEffects(sp, durationTicks);
        // The injury records themselves are kept; only their effects and modifiers are removed.
        data.removeAllEffects(sp);
        InjurySync.sync(sp);
    }

    /**
     * Status is refreshed before the sync so the client receives the recomputed state. Every API
     * mutation that changes data ends here.
     */
    private static void refreshAndSync(ServerPlayer sp, PlayerInjuryData data) {
        long now = sp.level().getGameTime();
        InjuryEvents.refreshStatus(sp, data, now);
        InjurySync.sync(sp);
    }
}
