/*
 * Decides whether a hit from a damage source injures a player, and which injury type it causes.
 * Two static tables, both keyed by the lowercased damage type id, are built lazily: chance
 * overrides parsed from config lines, and weighted injury lists gathered from the enabled
 * definitions in InjuryRegistry. reload clears and rebuilds both tables, so it has to run after
 * InjuryRegistry is refreshed. trySelectInjury first rolls the chance, which is reduced by XP
 * level when that option is on, and then picks a type by weight.
 */
package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public final class DamageInjuryTables {

    /**
     * Maps a damage type id to a chance already clamped to the range 0 to 1.
     */
    private static final Map<String, Double> CHANCE_OVERRIDES = new HashMap<>();

    private static final Map<String, List<WeightedInjury>> WEIGHTS_BY_DAMAGE = new HashMap<>();

    /**
     * Set only after both tables are filled; reload resets it so that ensureLoaded rebuilds them.
     */
    private static boolean loaded = false;

    private DamageInjuryTables() {
    }

    /**
     * Called on data pack reload to parse defaults from config + data-driven injury definitions.
     */
    public static void reload() {
        CHANCE_OVERRIDES.clear();
        WEIGHTS_BY_DAMAGE.clear();
        loaded = false;
        ensureLoaded();
    }

    private static void ensureLoaded() {
        if (loaded) return;
        loadChanceOverrides();
        loadWeightsFromDefinitions();
        loaded = true;
    }

    private static void loadChanceOverrides() {
        // If reading the config list throws, no overrides are stored and every damage type falls
        // back to the default chance.
        try {
            List<? extends String> raw = Config.DAMAGE_SOURCE_CHANCES.get();
            for (String line : raw) {
                if (line == null || line.isBlank()) continue;
                try {
                    // Each line has the form "damageId;chance". For example, "minecraft:fall;0.5"
                    // stores 0.5 under minecraft:fall. Fields after the second are ignored, and a
                    // value of 1.5 is stored as 1.0. A line with a bad number is logged and
                    // skipped without affecting the other lines.
                    String[] parts = line.split(";");
                    if (parts.length < 2) continue;
                    String damageId = parts[0].trim().toLowerCase();
                    double chance = Double.parseDouble(parts[1].trim());
                    CHANCE_OVERRIDES.put(damageId, Math.max(0.0, Math.min(1.0, chance)));
                } catch (Exception e) {
                    FFInjury.LOGGER.warn("Failed to parse damage-source chance entry: {}", line, e);
                }
            }
        } catch (Exception e) {
            FFInjury.LOGGER.debug("Damage-source chance config not ready yet");
        }
    }

    private static void loadWeightsFromDefinitions() {
        for (InjuryDefinition def : InjuryRegistry.all()) {
            if (!def.isEnabled()) continue;
            InjuryType type = InjuryType.of(def.getId());
            for (InjuryDefinition.DamageWeight dw : def.getDamageWeights()) {
                String key = dw.damageType().toString().toLowerCase();
                // Each definition that lists the same damage type adds its own entry to that
                // type's list, so one damage type can lead to several injury types.
                WEIGHTS_BY_DAMAGE.computeIfAbsent(key, k -> new ArrayList<>()).add(new WeightedInjury(type, dw.weight()));
            }
        }
    }

    /**
     * Tries to select an injury for the given damage source.
     * <p>
     * Returns empty if:
     * - No injury should be applied (based on chance)
     * - No weights are defined for this damage type
     */
    public static Optional<InjuryType> trySelectInjury(DamageSource source, int playerXpLevel) {
        ensureLoaded();

        ResourceLocation typeLoc = source.typeHolder().unwrapKey().map(k -> k.location()).orElse(null);
        // A damage type with no registry key cannot be looked up in either table, so it never
        // causes an injury.
        if (typeLoc == null) return Optional.empty();

        String key = typeLoc.toString().toLowerCase();

        double chance = CHANCE_OVERRIDES.containsKey(key) ? CHANCE_OVERRIDES.get(key)
                : Config.DEFAULT_INJURY_CHANCE.getAsDouble();

        List<WeightedInjury> weights = WEIGHTS_BY_DAMAGE.getOrDefault(key, List.of());

        // With a level of 20, a cap of 30 and 0.02 per level, the reduction is 0.4, so a base
        // chance of 0.5 becomes 0.3. The reduction never exceeds 0.9, so the chance never drops
        // below a tenth of its base.
        if (Config.XP_INFLUENCE_ENABLED.getAsBoolean() && playerXpLevel > 0) {
            int effectiveLevel = Math.min(playerXpLevel, Config.XP_LEVEL_CAP.getAsInt());
            double reduction = Math.min(0.9, effectiveLevel * Config.XP_CHANCE_REDUCTION_PER_LEVEL.getAsDouble());
            chance *= (1.0 - reduction);
        }

        // nextDouble returns a value from 0 up to but not including 1, so a chance of 1.0 always
        // passes and a chance of 0 always fails.
        if (chance <= 0.0 || ThreadLocalRandom.current().nextDouble() >= chance) {
            return Optional.empty();
        }

        // Check if we have any weights (if not, we can't select an injury)
        if (weights.isEmpty()) {
            return Optional.empty();
        }

        // Weights 3 and 1 give a total of 4: rolls 0 to 2 select the first type and a roll of 3
        // selects the second.
        int totalWeight = weights.stream().mapToInt(w -> w.weight).sum();
        if (totalWeight <= 0) {
            return Optional.empty();
        }
        int roll = ThreadLocalRandom.current().nextInt(totalWeight);
        int cumulative = 0;
        for (WeightedInjury w : weights) {
            cumulative += w.weight;
            if (roll < cumulative) {
                return Optional.of(w.type);
            }
        }

        return Optional.of(weights.get(weights.size() - 1).type);
    }

    private record WeightedInjury(InjuryType type, int weight) {
    }
}
