/*
 * Server-side handlers that turn damage into injuries, grant adrenaline, scale natural
 * regeneration by hurt level, and heal injuries over time, through sleep, or with an enchanted
 * golden apple. A hit flows through the table roll, then InjurySelectEvent, then either
 * add-or-increase or the overflow branch, and finally InjuryAppliedEvent and adrenaline. All state
 * lives in each player's INJURY_DATA attachment. After changing it, handlers usually remove all
 * injury effects, reapply them unless adrenaline is active, and then call InjurySync.sync. A
 * once-per-second tick expires adrenaline and treatment and advances heal timers. While creative
 * suppression is on, the same tick pushes every pending deadline forward so the timers stay
 * frozen.
 */
package com.bratedex.ffinjury.event;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;
import com.bratedex.ffinjury.api.event.AdrenalineGrantedEvent;
import com.bratedex.ffinjury.api.event.InjuryAppliedEvent;
import com.bratedex.ffinjury.api.event.InjuryHealedEvent;
import com.bratedex.ffinjury.api.event.InjurySelectEvent;
import com.bratedex.ffinjury.config.OverflowBehavior;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.DamageInjuryTables;
import com.bratedex.ffinjury.injury.HurtLevelDataReloadListener;
import com.bratedex.ffinjury.injury.HurtLevelRegistry;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryDataReloadListener;
import com.bratedex.ffinjury.injury.InjurySync;
import com.bratedex.ffinjury.injury.InjuryType;
import com.bratedex.ffinjury.injury.PlayerInjuryData;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The handlers are static and keep no state of their own; they act only on the attachment and on
 * Config values.
 */
@EventBusSubscriber(modid = FFInjury.MODID)
public class InjuryEvents {

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Adds both data loaders so their definitions are read again on each data-pack reload.
        event.addListener(new InjuryDataReloadListener());
        event.addListener(new HurtLevelDataReloadListener());
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // Post fires after the damage has been applied; the client-side check that follows is a
        // second guard on top of the ServerPlayer test.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;
        // This is the same test as isInjuryGameplaySuppressed, written inline.
        if (player.getAbilities().instabuild && !Config.ENABLE_INJURIES_IN_CREATIVE.getAsBoolean()) return;

        float damage = event.getNewDamage(); // post-armor actual damage
        // A hit fully absorbed to 0 never rolls an injury.
        if (damage <= 0.0F) return;

        // The roll uses the damage source and the player's experience level; an empty result means
        // this hit causes no injury.
        Optional<InjuryType> selected = DamageInjuryTables.trySelectInjury(event.getSource(), player.experienceLevel);
        if (selected.isEmpty()) {
            return;
        }

        InjuryType type = selected.get();

        // Fire pre-selection event to allow modification/cancellation
        InjurySelectEvent selectEvent = new InjurySelectEvent(player, event.getSource(), damage, type);
        // Listeners may cancel the injury or swap its type; a swapped type drives every check
        // below, including the duplicate and overflow tests.
        NeoForge.EVENT_BUS.post(selectEvent);
        if (selectEvent.isCanceled()) {
            return;
        }

        // Re-fetch type in case handler modified it
        type = selectEvent.getInjuryType();

        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        int maxActive = Config.MAX_ACTIVE_INJURIES.getAsInt();
        int maxTier = Config.DEFAULT_MAX_TIER.getAsInt();
        long now = player.level().getGameTime();

        boolean applied = false;
        // Taken before any change so InjuryAppliedEvent can tell a fresh injury from a tier
        // increase.
        boolean wasNew = !data.hasInjury(type);
        ActiveInjury appliedInjury = null;

        // Overflow happens only when the list is full and the type is absent. For example, with a
        // limit of 3 and three injuries, a fourth type overflows, while a repeat of an existing
        // type still goes to addOrIncreaseInjury.
        if (data.getInjuryCount() >= maxActive && !data.hasInjury(type)) {
            // Overflow logic
            OverflowBehavior behavior = Config.OVERFLOW_BEHAVIOR.get();
            switch (behavior) {
                case ADVANCE:
                    // Raises a random existing injury instead; an empty result means every injury
                    // is already at maxTier.
                    Optional<ActiveInjury> advanced = data.advanceRandomInjury(maxTier);
                    applied = advanced.isPresent();
                    appliedInjury = advanced.orElse(null);
                    wasNew = false; // advanced an existing injury
                    if (!applied) {
                        // All existing are at max - trigger overflow
                        handleAllMaxedOverflow(player, data, event.getSource());
                    }
                    break;

                // KILL and EFFECT both call handleAllMaxedOverflow, which chooses between kill and
                // effect from its own two flags rather than from this enum value.
                case KILL:
                    handleAllMaxedOverflow(player, data, event.getSource());
                    // No injury added
                    break;

                case EFFECT:
                    handleAllMaxedOverflow(player, data, event.getSource());
                    // No injury added
                    break;

                // The new injury is dropped here in every case.
                case NONE:
                    // Only overflow if ALL existing injuries are already at max tier
                    if (data.getInjuries().stream().allMatch(i -> i.getTier() >= maxTier)) {
                        handleAllMaxedOverflow(player, data, event.getSource());
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Room available - normal add or increase
            Optional<ActiveInjury> result = data.addOrIncreaseInjury(type, maxTier);
            // An empty result means nothing changed, so no event, adrenaline or sync follows.
            applied = result.isPresent();
            appliedInjury = result.orElse(null);
        }

        // Event, adrenaline, effect removal and sync run only when an injury was added or raised;
        // the KILL, EFFECT and NONE overflow branches never reach this point.
        if (applied && appliedInjury != null) {
            // Fire injury applied event
            NeoForge.EVENT_BUS.post(new InjuryAppliedEvent(player, appliedInjury.getType(), 
                    appliedInjury.getTier(), appliedInjury, wasNew));

            // Grant adrenaline using definition-specific multiplier
            int baseSec = Config.ADRENALINE_BASE_SECONDS.getAsInt();
            double perDmg = Config.ADRENALINE_SECONDS_PER_DAMAGE.getAsDouble();
            int maxSec = Config.ADRENALINE_MAX_SECONDS.getAsInt();
            double adrMul = appliedInjury.getType().getDefinition().getAdrenalineMultiplier();
            // Seconds are min(maxSec, (baseSec + damage × perDmg) × adrMul), truncated to an int.
            // For example, base 5, 6 damage at 0.5 per point and multiplier 1.0 give 8 s, which is
            // 160 ticks.
            int durationSec = (int) Math.min(maxSec, (baseSec + damage * perDmg) * adrMul);
            int durationTicks = durationSec * 20;
            
            // A result under one second, such as from a multiplier of 0, skips adrenaline
            // entirely.
            if (durationTicks > 0) {
                AdrenalineGrantedEvent adrEvent = new AdrenalineGrantedEvent(player, durationTicks);
                NeoForge.EVENT_BUS.post(adrEvent);
                // Listeners may cancel or change the length; the adjusted tick count sets both the
                // expiry tick and the effect duration, so the two end together.
                if (!adrEvent.isCanceled() && adrEvent.getDurationTicks() > 0) {
                    durationTicks = adrEvent.getDurationTicks();
                    data.setAdrenaline(now + durationTicks);
                    applyAdrenalineEffects(player, durationTicks);
                }
            }

            // Injury effects come off here; if no adrenaline was granted, they return on the tick
            // handler's next 100-tick refresh.
            data.removeAllEffects(player);
            InjurySync.sync(player);
            FFInjury.LOGGER.info("Player {} received injury {} (hurt level now {}) + adrenaline ~{}s",
                    player.getName().getString(), appliedInjury.getType().getDisplayName(), data.getHurtLevel(), durationTicks / 20);
        }
    }

    /**
     * Each config entry has the form "effectId;amplifier", and the amplifier defaults to 0; for
     * example, "minecraft:speed;1" gives Speed II for durationTicks. The catch skips a bad number
     * or id per entry, so the remaining entries still apply.
     */
    public static void applyAdrenalineEffects(ServerPlayer player, int durationTicks) {
        for (String entry : Config.ADRENALINE_EFFECTS.get()) {
            try {
                String[] parts = entry.split(";");
                if (parts.length < 1) continue;
                ResourceLocation loc = ResourceLocation.tryParse(parts[0].trim());
                if (loc == null) continue;
                int amp = parts.length >= 2 ? Integer.parseInt(parts[1].trim()) : 0;
                BuiltInRegistries.MOB_EFFECT.getHolder(loc).ifPresent(h -> player.addEffect(new MobEffectInstance(h, durationTicks, amp, false, true, true)));
            } catch (Exception ignored) {}
        }
    }

    /**
     * Handles overflow when another injury cannot be applied normally.
     */
    private static void handleAllMaxedOverflow(ServerPlayer player, PlayerInjuryData data, DamageSource source) {
        // Kill takes precedence when both flags are on; with both off, nothing happens.
        if (Config.OVERFLOW_KILL_ENABLED.getAsBoolean()) {
            // Kill the player
            String reason = "Succumbed to overwhelming injuries after " + source.getMsgId() + " damage.";
            // Generic-kill damage of Float.MAX_VALUE; the chat reason names the message id of the
            // hit that caused the overflow.
            player.hurt(player.damageSources().genericKill(), Float.MAX_VALUE);
            player.displayClientMessage(Component.literal("§c" + reason), false);
            FFInjury.LOGGER.info("Killed {} due to all injuries maxed: {}", player.getName().getString(), reason);
        } else if (Config.OVERFLOW_EFFECT_ENABLED.getAsBoolean()) {
            // Apply the configured effect instead
            String effectId = Config.OVERFLOW_EFFECT_ID.get();
            // An unparsable id or an unregistered effect applies nothing, with no log.
            ResourceLocation loc = ResourceLocation.tryParse(effectId);
            if (loc != null) {
                Optional<Holder.Reference<MobEffect>> holder = BuiltInRegistries.MOB_EFFECT.getHolder(loc);
                holder.ifPresent(h -> {
                    int dur = Config.OVERFLOW_EFFECT_DURATION_TICKS.getAsInt();
                    int amp = Config.OVERFLOW_EFFECT_AMPLIFIER.getAsInt();
                    player.addEffect(new MobEffectInstance(h, dur, amp, false, true, true));
                });
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Applies to any Player on the server, not only ServerPlayer.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;
        if (isInjuryGameplaySuppressed(player)) return;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        int hurt = data.getHurtLevel();
        // A multiplier of 0 or below cancels the heal, one below 1 scales it, and 1 or above
        // leaves it unchanged; for example, 0.5 turns a 2-point heal into 1.
        double mul = HurtLevelRegistry.regenMultiplier(hurt);
        if (mul <= 0.0) {
            event.setCanceled(true);
        } else if (mul < 1.0) {
            event.setAmount(event.getAmount() * (float) mul);
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Milk bucket clears vanilla effects but not our custom injuries - reapply afterwards
        if (event.getItem().is(Items.MILK_BUCKET)) {
            if (isInjuryGameplaySuppressed(player)) return;
            PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
            long now = player.level().getGameTime();
            // Defer so the milk removal completes first
            if (data.hasAnyInjury() && !data.isAdrenalineActive(now)) {
                // now is captured before the task is queued, and isRemoved skips the reapply if
                // the entity left the world in the meantime.
                player.getServer().execute(() -> {
                    if (!player.isRemoved()) {
                        data.applyAllEffects(player, now);
                    }
                });
            }
        }

        // Heals as many tiers as there are injuries, preferring the highest tiers; for example,
        // three injuries mean three tiers healed.
        if (event.getItem().is(Items.ENCHANTED_GOLDEN_APPLE)) {
            if (isInjuryGameplaySuppressed(player)) return;
            PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
            if (data.hasAnyInjury()) {
                int count = data.getInjuryCount();
                int healed = data.healTiersPreferringHighest(count);
                // Effects are rebuilt from the lowered tiers: all cleared first, then reapplied
                // unless adrenaline is running.
                data.removeAllEffects(player);
                long now = player.level().getGameTime();
                if (!data.isAdrenalineActive(now)) {
                    data.applyAllEffects(player, now);
                }
                InjurySync.sync(player);
                if (healed > 0) {
                    // Posted with a null type and -1 as the tier, unlike the per-injury events
                    // from the tick handler; the chat message below appears even when nothing
                    // healed.
                    NeoForge.EVENT_BUS.post(new InjuryHealedEvent(player, null, healed, -1));
                }
                player.displayClientMessage(Component.translatable("ffinjury.message.golden_apple_heal"), true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;
        if (isInjuryGameplaySuppressed(player)) return;
        // Skips wake-ups that leave the bed early; only waking at the end of sleep heals.
        if (event.wakeImmediately()) return;
        int tiers = Config.SLEEP_HEAL_TIERS.getAsInt();
        // A value of 0 disables sleep healing.
        if (tiers <= 0) return;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        if (!data.hasAnyInjury()) return;
        int healed = data.healTiersPreferringHighest(tiers);
        if (healed > 0) {
            data.removeAllEffects(player);
            long now = player.level().getGameTime();
            if (!data.isAdrenalineActive(now)) {
                data.applyAllEffects(player, now);
            }
            InjurySync.sync(player);
            NeoForge.EVENT_BUS.post(new InjuryHealedEvent(player, null, healed, -1));
            player.displayClientMessage(Component.translatable("ffinjury.message.sleep_heal", healed), true);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event) {
        // Only death respawns reset injuries; a clone made for another reason, such as leaving the
        // End, keeps them.
        if (!event.isWasDeath()) return;
        PlayerInjuryData newData = event.getEntity().getData(InjuryAttachments.INJURY_DATA);
        newData.clearAll();
        if (event.getEntity() instanceof ServerPlayer sp) {
            InjurySync.sync(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        long now = player.level().getGameTime();
        // In suppressed creative play, login strips injury and adrenaline effects instead of
        // applying them.
        if (isInjuryGameplaySuppressed(player)) {
            data.removeAllEffects(player);
            clearConfiguredAdrenalineEffects(player);
            return;
        }
        if (!data.isAdrenalineActive(now) && data.hasAnyInjury()) {
            data.applyAllEffects(player, now);
        }
    }

    /**
     * Creative mode (instabuild) with ENABLE_INJURIES_IN_CREATIVE off suppresses injury gameplay
     * everywhere in this class.
     */
    public static boolean isInjuryGameplaySuppressed(Player player) {
        return player.getAbilities().instabuild && !Config.ENABLE_INJURIES_IN_CREATIVE.getAsBoolean();
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) return;
        // The 20-tick offsets below rely on this once-per-second cadence, which is counted from
        // the player's own tickCount.
        if (player.tickCount % 20 != 0) return; // run once per second
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        long now = player.level().getGameTime();

        // Each pending deadline moves 20 ticks later every second, so the timers pause; for
        // example, a heal due at 1000 seen at 900 is due at 1100 five seconds later, still 100
        // ticks away. Deadlines that are 0 or already past are left alone.
        if (isInjuryGameplaySuppressed(player)) {
            data.removeAllEffects(player);
            clearConfiguredAdrenalineEffects(player);
            if (data.getAdrenalineExpireTick() > now) {
                data.forceSetAdrenaline(data.getAdrenalineExpireTick() + 20L);
            }
            for (ActiveInjury ai : data.getInjuries()) {
                if (ai.getTreatedUntilTick() > now) {
                    ai.setTreatedUntilTick(ai.getTreatedUntilTick() + 20L);
                }
                if (ai.getHealAtTick() > now) {
                    ai.setHealAtTick(ai.getHealAtTick() + 20L);
                }
            }
            InjurySync.sync(serverPlayer);
            return;
        }
        // Set by any change that needs an effect rebuild and a client sync.
        boolean dirty = false;

        // Expire adrenaline
        long expire = data.getAdrenalineExpireTick();
        // 0 means no adrenaline; a passed expiry is reset to 0 so it is handled only once.
        if (expire > 0 && expire <= now) {
            data.forceSetAdrenaline(0L);
            dirty = true;
        }

        // Healing logic
        for (ActiveInjury ai : new ArrayList<>(data.getInjuries())) {
            // 0 means untreated; an expired treatment is reset to 0.
            if (ai.getTreatedUntilTick() > 0 && ai.getTreatedUntilTick() <= now) {
                ai.setTreatedUntilTick(0L);
                dirty = true;
            }

            // Start self-heal for Tier 1 injuries that have no scheduled timer
            if (ai.getTier() == 1 && !ai.isHealing()) {
                // Tier 1 heals without treatment; a heal time of 0 leaves it with no timer.
                int healSec = getHealSeconds(ai);
                if (healSec > 0) {
                    ai.setHealAtTick(now + computeHealTicks(player, healSec));
                    dirty = true;
                }
            }

            // Higher tiers progress only while treated; a timer running when treatment lapses is
            // reset to 0, not paused.
            if (ai.getTier() > 1 && !ai.isTreated(now) && ai.isHealing()) {
                ai.setHealAtTick(0L);
                dirty = true;
            }

            if (ai.getHealAtTick() > 0 && ai.getHealAtTick() <= now) {
                if (ai.getTier() > 1 && !ai.isTreated(now)) {
                    ai.setHealAtTick(0L);
                    dirty = true;
                    continue;
                }

                InjuryType healedType = ai.getType();
                // When due, tier 1 is removed, and any other tier drops by one. The next timer
                // starts only if the new tier is 1 or treatment is still active; for example, a
                // treated tier 3 becomes tier 2 with a tier-2 timer, while an untreated one stays
                // at timer 0.
                int newTier = ai.getTier() - 1;
                if (newTier <= 0) {
                    data.getInjuries().remove(ai);
                } else {
                    ai.setTier(newTier);
                    int healSec = getHealSeconds(ai);
                    boolean canContinue = healSec > 0 && (newTier == 1 || ai.isTreated(now));
                    if (canContinue) {
                        ai.setHealAtTick(now + computeHealTicks(player, healSec));
                    } else {
                        ai.setHealAtTick(0L);
                    }
                }
            
                // Fire injury healed event
                NeoForge.EVENT_BUS.post(new InjuryHealedEvent(serverPlayer, healedType, 1, Math.max(0, newTier)));
                dirty = true;
            }
        }

        // Any change rebuilds effects and syncs. Otherwise, effects are reapplied every 100 ticks
        // without a sync, restoring ones removed elsewhere, such as by the damage handler.
        if (dirty) {
            refreshStatus(player, data, now);
            InjurySync.sync(serverPlayer);
        } else if (player.tickCount % 100 == 0 && data.hasAnyInjury() && !data.isAdrenalineActive(now)) {
            // Periodically re-apply effects (every 5s)
            refreshStatus(player, data, now);
        }
    }

    /**
     * Tier 1 or below, tier 2, and tier 3 and up map to three config values.
     */
    public static int getHealSecondsForTier(int tier) {
        if (tier <= 1) return Config.HEAL_TIME_TIER1_SECONDS.getAsInt();
        if (tier == 2) return Config.HEAL_TIME_TIER2_SECONDS.getAsInt();
        return Config.HEAL_TIME_TIER3_PLUS_SECONDS.getAsInt();
    }

    /**
     * The tier's base time is scaled by the injury's heal multiplier, rounded, and floored at 1 s;
     * only a base of 0 or less returns 0. For example, base 60 × 1.5 gives 90 s, and 60 × 0.001
     * gives 1 s.
     */
    public static int getHealSeconds(ActiveInjury ai) {
        int base = getHealSecondsForTier(ai.getTier());
        if (base <= 0) return 0;
        double mul = ai.getType().getDefinition().getHealTimeMultiplier();
        return Math.max(1, (int) Math.round(base * mul));
    }

    /**
     * The XP level is capped at XP_LEVEL_CAP, and the bonus is capped at 0.8; for example, level
     * 30 at 0.01 per level gives 0.3, so 60 s becomes 840 ticks. The result is never below 20
     * ticks.
     */
    public static long computeHealTicks(Player player, int healSec) {
        double speedBonus = 1.0;
        if (Config.XP_INFLUENCE_ENABLED.getAsBoolean()) {
            int effectiveLevel = Math.min(player.experienceLevel, Config.XP_LEVEL_CAP.getAsInt());
            speedBonus = 1.0 - Math.min(0.8, effectiveLevel * Config.XP_HEAL_SPEED_BONUS_PER_LEVEL.getAsDouble());
        }
        return Math.max(20L, (long)(healSec * 20L * speedBonus));
    }

    /**
     * Applies the same rule as the tick loop: tier 1 needs a heal time above 0, and higher tiers
     * also need active treatment.
     */
    public static boolean canHealOverTime(ActiveInjury ai, long now) {
        if (ai.getTier() <= 1) {
            return getHealSeconds(ai) > 0;
        }
        return ai.isTreated(now) && getHealSeconds(ai) > 0;
    }

    /**
     * Clearing and then reapplying keeps effects in step with the current tiers. Adrenaline or
     * suppression leaves injury effects off, and suppression also strips the adrenaline effects.
     */
    public static void refreshStatus(Player player, PlayerInjuryData data, long now) {
        data.removeAllEffects(player);
        if (isInjuryGameplaySuppressed(player)) {
            clearConfiguredAdrenalineEffects(player);
            return;
        }
        if (!data.isAdrenalineActive(now) && data.hasAnyInjury()) {
            data.applyAllEffects(player, now);
        }
    }

    /**
     * Parses ids the same way as applyAdrenalineEffects but ignores the amplifier, removing each
     * listed effect type whatever granted it.
     */
    public static void clearConfiguredAdrenalineEffects(Player player) {
        for (String entry : Config.ADRENALINE_EFFECTS.get()) {
            try {
                String[] parts = entry.split(";");
                if (parts.length < 1) continue;
                ResourceLocation loc = ResourceLocation.tryParse(parts[0].trim());
                if (loc == null) continue;
                BuiltInRegistries.MOB_EFFECT.getHolder(loc).ifPresent(player::removeEffect);
            } catch (Exception ignored) {}
        }
    }
}
