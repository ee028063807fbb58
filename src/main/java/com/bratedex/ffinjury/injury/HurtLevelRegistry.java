/*
 * Holds the loaded hurt-level rules in one static list, which is rebuilt from parsed files on each
 * data reload. The registry also answers which rules apply to a hurt level and what regen
 * multiplier results. When the config switch is off or cannot be read, matching returns no rules
 * and regenMultiplier returns 1.0.
 */
package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Global access for data-driven hurt-level rules.
 */
public final class HurtLevelRegistry {

    /**
     * Kept in ascending order of threshold by reloadFromData.
     */
    private static final List<HurtLevelDefinition> ACTIVE = new ArrayList<>();

    private HurtLevelRegistry() {
    }

    public static void reloadFromData(Map<ResourceLocation, JsonElement> files) {
        List<HurtLevelDefinition> next = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            try {
                // A file that is not a JSON object is skipped without logging; a file that fails
                // to parse is logged and skipped while the others still load.
                if (!entry.getValue().isJsonObject()) continue;
                JsonObject obj = entry.getValue().getAsJsonObject();
                String id = entry.getKey().toString();
                next.add(HurtLevelDefinition.parseJson(id, obj));
            } catch (Exception e) {
                FFInjury.LOGGER.warn("Failed to parse hurt-level data file {}", entry.getKey(), e);
            }
        }
        // Deterministic order: lowest threshold first
        next.sort((a, b) -> Integer.compare(a.getMinHurtLevel(), b.getMinHurtLevel()));
        ACTIVE.clear();
        ACTIVE.addAll(next);
        FFInjury.LOGGER.info("Hurt-level registry loaded with {} rules", ACTIVE.size());
    }

    public static boolean isEnabled() {
        // If the config value is not available yet and the read throws, the feature is treated as
        // disabled.
        try {
            return Config.HURT_LEVEL_ENABLED.getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    public static Collection<HurtLevelDefinition> all() {
        // Read-only view of the live list, so it reflects later reloads.
        return Collections.unmodifiableList(ACTIVE);
    }

    public static List<HurtLevelDefinition> matching(int hurtLevel) {
        // A hurt level of 0 or below matches no rule.
        if (!isEnabled() || hurtLevel <= 0) return List.of();
        List<HurtLevelDefinition> out = new ArrayList<>();
        for (HurtLevelDefinition def : ACTIVE) {
            if (def.matches(hurtLevel)) out.add(def);
        }
        return out;
    }

    /**
     * Returns the effective regen multiplier for the given hurt-level (1.0 = normal).
     */
    public static double regenMultiplier(int hurtLevel) {
        if (!isEnabled()) return 1.0;
        double mul = 1.0;
        // The lowest multiplier among matching rules wins, and any rule that stops regen returns 0
        // at once. For example, matching rules with 0.8 and 0.5 give 0.5.
        for (HurtLevelDefinition def : matching(hurtLevel)) {
            if (def.isStopRegen()) return 0.0;
            mul = Math.min(mul, def.getRegenMultiplier());
        }
        return mul;
    }
}
