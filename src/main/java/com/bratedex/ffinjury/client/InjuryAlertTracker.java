package com.bratedex.ffinjury.client;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.config.ApplyAlertMode;
import com.bratedex.ffinjury.injury.ActiveInjury;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Per-injury-type client state for both injury HUDs (top overlay and
 * the inventory mini-HUD):
 *
 *   • last seen tier    — to detect "just applied / higher tier"
 *   • apply-alert end   — game tick when the flash/shake stops
 *
 * Recently-applied injuries DO NOT reorder. They flash + shake in
 * place for N seconds, then settle back to their normal visual
 * state. The per-injury slot index is stable for the entry's entire
 * render-lifetime.
 */
public final class InjuryAlertTracker {

    /**
     * Keyed by injury type id and shared by both HUDs. A missing entry reads as tier 0, so the
     * first sample of any injury with tier 1 or more starts an alert.
     */
    private static final Map<String, Integer> LAST_TIER   = new HashMap<>();
    private static final Map<String, Long>    ALERT_UNTIL = new HashMap<>();

    private InjuryAlertTracker() {}

    /**
     * Resolved per-injury visual effects for one frame.
     * {@code dx}/{@code dy} are pixel offsets to apply to the
     * icon's anchor position; {@code flash} is true while the
     * apply-alert window is active (caller paints a colored tint
     * over the icon).
     */
    public record Alert(int dx, int dy, boolean flash) {
        static final Alert NONE = new Alert(0, 0, false);
        public boolean active() { return dx != 0 || dy != 0 || flash; }
    }

    /**
     * Sample alert state for the given injury. Updates internal
     * tier/timer bookkeeping idempotently — safe to call once per
     * render from either overlay.
     */
    public static Alert sample(ActiveInjury ai, long gameTime) {
        if (ai == null || ai.getType() == null) return Alert.NONE;
        String id = ai.getType().getId();
        int tier = ai.getTier();
        // A drop in tier never alerts, but it is stored below, so a later rise alerts again.
        int prev = LAST_TIER.getOrDefault(id, 0);

        ApplyAlertMode mode = ApplyAlertMode.BOTH;
        try { mode = Config.APPLY_ALERT_MODE.get(); } catch (Exception ignored) { /* pre-config */ }

        if (mode == ApplyAlertMode.NONE) {
            // The tier is still recorded while alerts are off, so turning them back on does not
            // fire for injuries already shown.
            LAST_TIER.put(id, tier);
            return Alert.NONE;
        }

        if (tier > prev) {
            double seconds = 1.0;
            try { seconds = Config.APPLY_ALERT_SECONDS.get(); } catch (Exception ignored) {}
            // Seconds become game ticks at 20 per second, e.g. 1.5 s gives 30 ticks. Zero or
            // negative starts no alert.
            long duration = Math.max(0L, Math.round(seconds * 20.0));
            if (duration > 0L) {
                ALERT_UNTIL.put(id, gameTime + duration);
            }
        }
        LAST_TIER.put(id, tier);

        Long until = ALERT_UNTIL.get(id);
        // Expired entries are removed so the next tier rise starts a fresh window.
        if (until == null || gameTime >= until) {
            ALERT_UNTIL.remove(id);
            return Alert.NONE;
        }

        // Initial, one-time cue: short red flash + tiny shake. Settles
        // after the configured duration.
        long remaining = until - gameTime;
        // The window length is read again from config, so a change in the middle of an alert only
        // shifts elapsed, which is clamped at 0.
        double totalSeconds = 1.0;
        try { totalSeconds = Config.APPLY_ALERT_SECONDS.get(); } catch (Exception ignored) {}
        long total = Math.max(1L, Math.round(totalSeconds * 20.0));
        long elapsed = Math.max(0L, total - remaining);
        // The flash covers a third of the window, at least 8 ticks and never more than the window:
        // 60 ticks gives 20, 12 ticks gives 8.
        long flashTicks = Math.min(total, Math.max(8L, total / 3L));

        boolean flash = elapsed < flashTicks
                && (mode == ApplyAlertMode.BOTH || mode == ApplyAlertMode.ONLY_FLASH);
        boolean shake = (mode == ApplyAlertMode.BOTH || mode == ApplyAlertMode.ONLY_SHAKE);
        double intensity = shake ? 2.0 : 0.0;
        // The 2 px shake depends only on game time, so both HUDs offset the same way within one
        // tick.
        int dx = (int) Math.round(Math.sin(gameTime * 0.8) * intensity);
        int dy = (int) Math.round(Math.cos(gameTime * 1.1) * intensity);
        return new Alert(dx, dy, flash);
    }

    /** Drop bookkeeping entries for injury-types no longer in the source. */
    public static void prune(Set<String> liveIds) {
        // A pruned id that comes back starts again from tier 0 and alerts again.
        LAST_TIER.keySet().removeIf(id -> !liveIds.contains(id));
        ALERT_UNTIL.keySet().removeIf(id -> !liveIds.contains(id));
    }
}
