/*
 * Holds one injury type's settings, normalized once at construction and never changed afterwards,
 * and builds them from datapack JSON. parseJson reads each field through lenient helpers that
 * return a default when a value is missing, null or of the wrong type. It skips malformed list
 * entries and passes the rest to the full constructor. That constructor trims and lowercases the
 * id, fills in a display name and icon when absent, clamps the multipliers and copies the lists.
 * The nested specs decide, for each tier, whether an effect or modifier applies and how strong it
 * is.
 */
package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * A fully parsed, immutable injury definition (from a datapack JSON or code registration).
 *
 * JSON schema — all fields are optional except ones you want behavior from:
 *
 * <pre>
 * {
 *   "display_name": "Twisted Ankle",
 *   "description": "Shown in the HUD and book.",
 *   "icon": "minecraft:leather_boots",
 *   "enabled": true,
 *   "treatable": true,
 *   "heal_time_multiplier": 1.0,
 *   "adrenaline_multiplier": 1.0,
 *   "damage_weights": [
 *     { "damage_type": "minecraft:fall", "weight": 10 }
 *   ],
 *   "effects": [
 *     { "effect": "minecraft:slowness", "min_tier": 1, "max_tier": 0, "amplifier": 0,
 *       "scale_amplifier": false }
 *   ],
 *   "attributes": [
 *     { "attribute": "minecraft:generic.movement_speed", "operation": "add_multiplied_total",
 *       "amount": -0.15, "min_tier": 1, "max_tier": 0, "scale_amount": false }
 *   ]
 * }
 * </pre>
 *
 * Tier applicability: {@code min_tier} is inclusive (levels start at 1). {@code max_tier}
 * 0 means "no upper bound". When {@code scale_amplifier} / {@code scale_amount} is true, the
 * amplifier/amount grows +1 / +15% per tier above the minimum tier that the effect starts at.
 */
public final class InjuryDefinition {

    /**
     * Stored trimmed and lowercased, and the only field equals and hashCode compare, so two
     * definitions with the same id but different settings count as equal.
     */
    private final String id;
    private final String displayName;
    private final String description;
    private final ResourceLocation iconItemId;
    private final boolean enabled;
    private final boolean treatable;
    /**
     * Clamped at construction so it is never negative; for example, -0.5 is stored as 0.0.
     */
    private final double healTimeMultiplier;
    private final double adrenalineMultiplier;
    /**
     * Never null: a null argument becomes an empty list, and the stored list is unmodifiable.
     */
    private final List<DamageWeight> damageWeights;
    private final List<PotionSpec> potionEffects;
    private final List<AttributeSpec> attributes;

    public InjuryDefinition(
            String id,
            String displayName,
            String description,
            ResourceLocation iconItemId,
            boolean enabled,
            boolean treatable,
            double healTimeMultiplier,
            double adrenalineMultiplier,
            List<DamageWeight> damageWeights,
            List<PotionSpec> potionEffects,
            List<AttributeSpec> attributes
    ) {
        // A null or blank id fails here, before any normalization; parseJson and withId both reach
        // this check, so a blank id from either surfaces as this exception.
        if (id == null || id.isBlank()) {
            throw new IllegalArgumentException("Injury id must not be blank");
        }
        // Example: "  Broken_Leg " becomes "broken_leg", the same form InjuryRegistry.get
        // normalizes lookups to.
        this.id = id.trim().toLowerCase(Locale.ROOT);
        // A missing or blank name is derived from the normalized id, so "mymod:broken_leg" gets
        // "Broken Leg".
        this.displayName = (displayName == null || displayName.isBlank())
                ? prettify(this.id)
                : displayName.trim();
        this.description = description == null ? "" : description.trim();
        this.iconItemId = iconItemId != null ? iconItemId : ResourceLocation.withDefaultNamespace("paper");
        this.enabled = enabled;
        this.treatable = treatable;
        this.healTimeMultiplier = Math.max(0.0, healTimeMultiplier);
        this.adrenalineMultiplier = Math.max(0.0, adrenalineMultiplier);
        // List.copyOf throws on any null element, so callers must not pass lists that contain
        // null.
        this.damageWeights = List.copyOf(damageWeights == null ? List.of() : damageWeights);
        this.potionEffects = List.copyOf(potionEffects == null ? List.of() : potionEffects);
        this.attributes = List.copyOf(attributes == null ? List.of() : attributes);
    }

    /** Lightweight constructor used by Java-side registration (code API + built-in fallbacks). */
    public InjuryDefinition(String id, String displayName, ResourceLocation iconItemId) {
        // Enabled and treatable, both multipliers 1.0, and no weights, effects or attributes.
        this(id, displayName, "", iconItemId, true, true, 1.0, 1.0, List.of(), List.of(), List.of());
    }

    public InjuryDefinition(String id, String displayName, String iconItemId) {
        // A blank or malformed icon string falls back to minecraft:paper instead of failing.
        this(id, displayName, parseIcon(iconItemId));
    }

    // ---------------------------------------------------------------- getters

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public ResourceLocation getIconItemId() { return iconItemId; }
    public boolean isEnabled() { return enabled; }
    public boolean isTreatable() { return treatable; }
    public double getHealTimeMultiplier() { return healTimeMultiplier; }
    public double getAdrenalineMultiplier() { return adrenalineMultiplier; }
    public List<DamageWeight> getDamageWeights() { return damageWeights; }
    public List<PotionSpec> getPotionEffects() { return potionEffects; }
    public List<AttributeSpec> getAttributes() { return attributes; }

    /** Global tier ceiling shared by all injuries, read from the config (3 if unavailable). */
    public int getMaxTiers() {
        try {
            return Config.DEFAULT_MAX_TIER.getAsInt();
        } catch (Exception e) {
            return 3;
        }
    }

    public Item resolveIconItem() {
        return BuiltInRegistries.ITEM.getOptional(iconItemId).orElse(Items.PAPER);
    }

    /**
     * Every other field is copied unchanged; the new id is validated and normalized, but the
     * display name is not re-derived, so a name prettified from the old id carries over.
     */
    public InjuryDefinition withId(String newId) {
        return new InjuryDefinition(newId, displayName, description, iconItemId, enabled, treatable,
                healTimeMultiplier, adrenalineMultiplier, damageWeights, potionEffects, attributes);
    }

    // ---------------------------------------------------------------- parsing

    public static InjuryDefinition parseJson(String id, JsonObject json) {
        // Each scalar takes the default given here when it is missing, null or not convertible by
        // Gson, so one bad field never rejects the whole file.
        String displayName = getString(json, "display_name", "");
        String description = getString(json, "description", "");
        ResourceLocation icon = parseIcon(getString(json, "icon", "minecraft:paper"));
        boolean enabled = getBool(json, "enabled", true);
        boolean treatable = getBool(json, "treatable", true);
        double healMul = getDouble(json, "heal_time_multiplier", 1.0);
        double adrMul = getDouble(json, "adrenaline_multiplier", 1.0);

        List<DamageWeight> weights = new ArrayList<>();
        if (json.has("damage_weights") && json.get("damage_weights").isJsonArray()) {
            for (JsonElement el : json.getAsJsonArray("damage_weights")) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                ResourceLocation dtype = ResourceLocation.tryParse(getString(o, "damage_type", ""));
                int weight = getInt(o, "weight", 0);
                // An entry is dropped if its type does not parse or its weight is not positive; an
                // entry with no "weight" key reads 0 and is skipped.
                if (dtype != null && weight > 0) {
                    weights.add(new DamageWeight(dtype, weight));
                }
            }
        }

        List<PotionSpec> potions = new ArrayList<>();
        // Either key is accepted; when both hold arrays, "effects" wins and "potion_effects" is
        // ignored.
        JsonArray effectArr = firstArray(json, "effects", "potion_effects");
        if (effectArr != null) {
            for (JsonElement el : effectArr) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                ResourceLocation effect = ResourceLocation.tryParse(getString(o, "effect", ""));
                // An unparseable id drops only this entry; whether the id names a registered
                // effect is checked only when effects are applied.
                if (effect == null) continue;
                // "min_tier" is read first, then "tier" as an alias, with a default of 1; a
                // "max_tier" of 0 leaves the range open.
                int minTier = firstInt(o, 1, "min_tier", "tier");
                int maxTier = getInt(o, "max_tier", 0);
                int amplifier = getInt(o, "amplifier", 0);
                boolean scale = getBool(o, "scale_amplifier", false);
                potions.add(new PotionSpec(effect, minTier, maxTier, amplifier, scale));
            }
        }

        List<AttributeSpec> attrs = new ArrayList<>();
        if (json.has("attributes") && json.get("attributes").isJsonArray()) {
            for (JsonElement el : json.getAsJsonArray("attributes")) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                ResourceLocation attr = ResourceLocation.tryParse(getString(o, "attribute", ""));
                if (attr == null) continue;
                // Uses the same tier keys and defaults as effects; the operation defaults to
                // add_value through parseOp.
                int minTier = firstInt(o, 1, "min_tier", "tier");
                int maxTier = getInt(o, "max_tier", 0);
                double amount = getDouble(o, "amount", 0.0);
                AttributeModifier.Operation op = parseOp(getString(o, "operation", "add_value"));
                boolean scale = getBool(o, "scale_amount", false);
                attrs.add(new AttributeSpec(attr, minTier, maxTier, amount, op, scale));
            }
        }

        return new InjuryDefinition(id, displayName, description, icon, enabled, treatable,
                healMul, adrMul, weights, potions, attrs);
    }

    /**
     * Returns the array under the first key that holds one, skipping keys whose value is not an
     * array, or null when none do.
     */
    private static JsonArray firstArray(JsonObject json, String... keys) {
        for (String k : keys) {
            if (json.has(k) && json.get(k).isJsonArray()) return json.getAsJsonArray(k);
        }
        return null;
    }

    private static String getString(JsonObject o, String key, String def) {
        // An explicit JSON null counts as absent, and a value Gson cannot read as a string yields
        // the default instead of throwing; the other single-key getters follow the same pattern.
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

    /**
     * Unlike the single-key getters, an unreadable value does not end the search:
     * {"min_tier":"x","tier":2} yields 2, and the default is used only when no key gives an int.
     */
    private static int firstInt(JsonObject o, int def, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                try {
                    return o.get(k).getAsInt();
                } catch (Exception ignored) {
                }
            }
        }
        return def;
    }

    private static double getDouble(JsonObject o, String key, double def) {
        if (!o.has(key) || o.get(key).isJsonNull()) return def;
        try {
            return o.get(key).getAsDouble();
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Matching is trimmed and case-insensitive and accepts the full name, a short alias or the
     * digit 0–2, so " Multiply_Total " maps to ADD_MULTIPLIED_TOTAL; null or any unrecognized text
     * gives ADD_VALUE.
     */
    public static AttributeModifier.Operation parseOp(String s) {
        if (s == null) return AttributeModifier.Operation.ADD_VALUE;
        return switch (s.trim().toLowerCase(Locale.ROOT)) {
            case "add_value", "add", "0" -> AttributeModifier.Operation.ADD_VALUE;
            case "add_multiplied_base", "multiply_base", "1" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
            case "add_multiplied_total", "multiply_total", "2" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            default -> AttributeModifier.Operation.ADD_VALUE;
        };
    }

    /**
     * Never returns null: blank or unparseable input yields minecraft:paper.
     */
    private static ResourceLocation parseIcon(String raw) {
        if (raw == null || raw.isBlank()) return ResourceLocation.withDefaultNamespace("paper");
        ResourceLocation loc = ResourceLocation.tryParse(raw.trim());
        return loc != null ? loc : ResourceLocation.withDefaultNamespace("paper");
    }

    /**
     * Drops any namespace, splits on underscores, skips empty pieces and uppercases only the first
     * letter of each piece: "mymod:broken__leg" gives "Broken Leg" and "ffx_ABC" gives "Ffx ABC".
     * When nothing remains, as with an id made only of underscores, the id itself is returned.
     */
    static String prettify(String id) {
        String base = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
        String[] bits = base.split("_");
        StringBuilder sb = new StringBuilder();
        for (String b : bits) {
            if (b.isEmpty()) continue;
            if (!sb.isEmpty()) sb.append(' ');
            sb.append(Character.toUpperCase(b.charAt(0)));
            if (b.length() > 1) sb.append(b.substring(1));
        }
        return sb.isEmpty() ? id : sb.toString();
    }

    // ---------------------------------------------------------------- equality

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InjuryDefinition that)) return false;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "InjuryDefinition{" + id + "}";
    }

    // ---------------------------------------------------------------- nested types

    public record DamageWeight(ResourceLocation damageType, int weight) {
    }

    /**
     * Vanilla MobEffect application while the injury is active (and its tier is within range).
     * {@code amplifier} follows vanilla semantics: 0 == level I, 1 == level II, ...
     */
    public record PotionSpec(
            ResourceLocation effect,
            int minTier,
            int maxTier,
            int amplifier,
            boolean scaleAmplifier
    ) {
        /**
         * The minimum is inclusive, and a maximum of zero or below means no ceiling: with min 2
         * and max 0, tier 5 matches, while with min 1 and max 3, tier 4 does not.
         */
        public boolean matchesTier(int tier) {
            if (tier < minTier) return false;
            return maxTier <= 0 || tier <= maxTier;
        }

        public int amplifierFor(int tier) {
            int amp = amplifier;
            if (scaleAmplifier && tier > minTier) {
                amp += (tier - minTier);
            }
            return Math.min(Math.max(amp, 0), 4);
        }
    }

    /** A single attribute modifier contributed while the injury is active + in-tier. */
    public record AttributeSpec(
            ResourceLocation attribute,
            int minTier,
            int maxTier,
            double amount,
            AttributeModifier.Operation operation,
            boolean scaleAmount
    ) {
        /**
         * Uses the same inclusive minimum and open-ended zero maximum as PotionSpec.matchesTier.
         */
        public boolean matchesTier(int tier) {
            if (tier < minTier) return false;
            return maxTier <= 0 || tier <= maxTier;
        }

        /**
         * Scaling multiplies by 1 + 0.15 per tier above minTier, with no cap: -0.15 with minTier 1
         * at tier 3 becomes -0.15 × 1.3 = -0.195. At or below minTier the amount is returned
         * unchanged.
         */
        public double amountFor(int tier) {
            if (scaleAmount && tier > minTier) {
                return amount * (1.0 + 0.15 * (tier - minTier));
            }
            return amount;
        }
    }
}
