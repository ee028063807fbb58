/*
 * Immutable rule that applies once a hurt level reaches minHurtLevel: it can stop or scale natural
 * regeneration, and it carries potion and attribute specs. parseJson builds a rule from one data
 * file and falls back to defaults when a key is missing or holds a value of the wrong type. The
 * constructor raises the threshold to at least 1, keeps the multiplier at 0 or above, and stores
 * unmodifiable copies of both lists. HurtLevelRegistry calls matches to pick the rules that apply
 * to a level.
 */
package com.bratedex.ffinjury.injury;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Data-driven status payload applied when an injury reaches (or exceeds) a hurt-level threshold.
 * <p>
 * Data: data/<namespace>/ffinjury/hurt_levels/*.json
 */
public final class HurtLevelDefinition {

    private final String id; // resource key string

    private final int minHurtLevel;

    private final boolean stopRegen;

    private final double regenMultiplier;

    private final List<InjuryDefinition.PotionSpec> effects;

    private final List<InjuryDefinition.AttributeSpec> attributes;

    public HurtLevelDefinition(
            String id,
            int minHurtLevel,
            boolean stopRegen,
            double regenMultiplier,
            List<InjuryDefinition.PotionSpec> effects,
            List<InjuryDefinition.AttributeSpec> attributes
    ) {
        this.id = id;
        // Because the threshold is at least 1, matches is false for a hurt level of 0.
        this.minHurtLevel = Math.max(1, minHurtLevel);
        this.stopRegen = stopRegen;
        this.regenMultiplier = Math.max(0.0, regenMultiplier);
        // Null lists become empty lists. List.copyOf throws if any element is null.
        this.effects = List.copyOf(effects == null ? List.of() : effects);
        this.attributes = List.copyOf(attributes == null ? List.of() : attributes);
    }

    public String getId() {
        return id;
    }
    public int getMinHurtLevel() {
        return minHurtLevel;
    }
    public boolean isStopRegen() {
        return stopRegen;
    }
    public double getRegenMultiplier() {
        return regenMultiplier;
    }

    public List<InjuryDefinition.PotionSpec> getEffects() {
        return effects;
    }

    public List<InjuryDefinition.AttributeSpec> getAttributes() {
        return attributes;
    }

    public boolean matches(int hurtLevel) {
        return hurtLevel >= minHurtLevel;
    }

    /**
     * Parse a hurt-level data JSON file.
     * Accepts either snake_case or camelCase keys for convenience.
     */
    public static HurtLevelDefinition parseJson(String id, JsonObject json) {
        // The camelCase lookup is only the fallback for the snake_case lookup, so when both keys
        // are present the snake_case value wins. When neither is present the threshold is 1.
        int min = getInt(json, "min_hurt_level", getInt(json, "minHurtLevel", 1));
        boolean stop = getBool(json, "stop_regen", getBool(json, "stopRegen", false));
        // An explicit multiplier wins even when stop_regen is true. Without one, stop_regen alone
        // gives 0.0, and otherwise the multiplier is 1.0. A multiplier that is not a number throws
        // here, and HurtLevelRegistry then logs the error and skips the whole file.
        double regen = 1.0;
        if (json.has("regen_multiplier")) regen = json.get("regen_multiplier").getAsDouble();
        else if (json.has("regenMultiplier")) regen = json.get("regenMultiplier").getAsDouble();
        else if (stop) regen = 0.0;

        List<InjuryDefinition.PotionSpec> potions = new ArrayList<>();
        JsonArray effectArr = json.has("effects") && json.get("effects").isJsonArray() ? json.getAsJsonArray("effects") : null;
        if (effectArr != null) {
            for (JsonElement el : effectArr) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                // Effect entries with a missing or unparseable id are skipped; an amplifier that
                // is absent or not a number becomes 0.
                ResourceLocation effect = ResourceLocation.tryParse(getString(o, "effect", ""));
                if (effect == null) continue;
                int amp = getInt(o, "amplifier", 0);
                // Each spec takes the rule's threshold as its level value; the remaining two
                // arguments are the same constants for every entry.
                potions.add(new InjuryDefinition.PotionSpec(effect, min, 0, amp, false));
            }
        }

        List<InjuryDefinition.AttributeSpec> attrs = new ArrayList<>();
        if (json.has("attributes") && json.get("attributes").isJsonArray()) {
            for (JsonElement el : json.getAsJsonArray("attributes")) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                ResourceLocation attr = ResourceLocation.tryParse(getString(o, "attribute", ""));
                if (attr == null) continue;
                // A missing amount gives 0.0, while a non-numeric amount throws and fails the
                // whole file.
                double amount = o.has("amount") ? o.get("amount").getAsDouble() : 0.0;
                AttributeModifier.Operation op =
                        InjuryDefinition.parseOp(getString(o, "operation", "add_value"));
                attrs.add(new InjuryDefinition.AttributeSpec(attr, min, 0, amount, op, false));
            }
        }

        return new HurtLevelDefinition(id, min, stop, regen, potions, attrs);
    }

    /**
     * These helpers return def when the key is absent, is JSON null, or cannot be converted. For
     * example, getInt on the string "abc" returns def, but on the string "5" it returns 5.
     */
    private static String getString(JsonObject o, String key, String def) {
        if (!o.has(key) || o.get(key).isJsonNull()) return def;
        try {
            return o.get(key).getAsString();
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean getBool(JsonObject o, String key, boolean def) {
        if (!o.has(key) || o.get(key).isJsonNull()) return def;
        try {
            return o.get(key).getAsBoolean();
        } catch (Exception e) {
            return def;
        }
    }

    private static int getInt(JsonObject o, String key, int def) {
        if (!o.has(key) || o.get(key).isJsonNull()) return def;
        try {
            return o.get(key).getAsInt();
        } catch (Exception e) {
            return def;
        }
    }
}
