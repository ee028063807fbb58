/*
 * Checks the injury model without console commands. It covers InjuryDefinition.parseJson defaults,
 * clamping and skipping of bad entries, and tier matching and scaling for potion and attribute
 * specs. It also covers InjuryRegistry reloads, which lay datapack files over code-registered
 * definitions, and the tier rules for ActiveInjury timers together with defaults for NBT loading.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryDefinition;
import com.bratedex.ffinjury.injury.InjuryDefinition.AttributeSpec;
import com.bratedex.ffinjury.injury.InjuryDefinition.DamageWeight;
import com.bratedex.ffinjury.injury.InjuryDefinition.PotionSpec;
import com.bratedex.ffinjury.injury.InjuryRegistry;
import com.bratedex.ffinjury.injury.InjuryType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InjuryRulesTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static ResourceLocation rl(String id) {
        return ResourceLocation.parse(id);
    }

    @Test
    void parseJsonDefaultsAliasesAndBadEntries() {
        // For an empty object the display name comes from the id: the namespace is dropped,
        // underscores become spaces, and the double underscore leaves a single space in "Torn
        // Arm".
        InjuryDefinition d = InjuryDefinition.parseJson("mymod:torn__arm", json("{}"));
        assertEquals("Torn Arm", d.getDisplayName());
        assertEquals(rl("minecraft:paper"), d.getIconItemId());
        assertTrue(d.isEnabled() && d.isTreatable());
        assertEquals(1.0, d.getHealTimeMultiplier());
        assertEquals(1.0, d.getAdrenalineMultiplier());
        assertTrue(d.getDamageWeights().isEmpty() && d.getPotionEffects().isEmpty() && d.getAttributes().isEmpty());

        // Negative multipliers clamp to 0. Entries are dropped when they have an unparseable id,
        // no weight, a negative weight, or are not objects, so only the arrow weight survives.
        // "tier" sets the minimum tier, with 0 as the maximum.
        d = InjuryDefinition.parseJson("x", json("""
                {"heal_time_multiplier": -2, "adrenaline_multiplier": -0.5, "treatable": false,
                 "damage_weights": [{"damage_type": "Bad Type", "weight": 5}, {"damage_type": "minecraft:fall"},
                   {"damage_type": "minecraft:lava", "weight": -3}, 7, {"damage_type": "minecraft:arrow", "weight": 4}],
                 "potion_effects": [{"effect": "minecraft:poison", "tier": 2}, {"effect": "Bad Id"}, "x"],
                 "attributes": [{"attribute": "minecraft:generic.armor", "tier": 2, "amount": -1,
                   "operation": "multiply_base"}, 3, {"attribute": "Bad Id"}]}"""));
        assertFalse(d.isTreatable());
        assertEquals(0.0, d.getHealTimeMultiplier());
        assertEquals(0.0, d.getAdrenalineMultiplier());
        assertEquals(List.of(new DamageWeight(rl("minecraft:arrow"), 4)), d.getDamageWeights());
        assertEquals(List.of(new PotionSpec(rl("minecraft:poison"), 2, 0, 0, false)), d.getPotionEffects());
        assertEquals(List.of(new AttributeSpec(rl("minecraft:generic.armor"), 2, 0, -1.0,
                Operation.ADD_MULTIPLIED_BASE, false)), d.getAttributes());

        // "effects" wins over "potion_effects" (never merged); min_tier wins over tier.
        d = InjuryDefinition.parseJson("x", json("""
                {"effects": [{"effect": "minecraft:slowness", "min_tier": 3, "tier": 2, "max_tier": 4,
                   "amplifier": 1, "scale_amplifier": true}],
                 "potion_effects": [{"effect": "minecraft:poison"}]}"""));
        // "effects" replaces "potion_effects" entirely, and min_tier 3 overrides tier 2.
        assertEquals(List.of(new PotionSpec(rl("minecraft:slowness"), 3, 4, 1, true)), d.getPotionEffects());

        // parseOp trims and ignores case, mapping the older multiply_total name to
        // ADD_MULTIPLIED_TOTAL; unknown text and null fall back to ADD_VALUE.
        assertEquals(Operation.ADD_MULTIPLIED_TOTAL, InjuryDefinition.parseOp(" Multiply_Total"));
        assertEquals(Operation.ADD_VALUE, InjuryDefinition.parseOp("bogus"));
        assertEquals(Operation.ADD_VALUE, InjuryDefinition.parseOp(null));
    }

    @Test
    void tierMatchingAndScaling() {
        // A max tier of 0 leaves the range open above, so tier 100 matches while tier 1, below the
        // minimum, does not.
        PotionSpec open = new PotionSpec(rl("minecraft:slowness"), 2, 0, 0, true);
        assertFalse(open.matchesTier(1));
        assertTrue(open.matchesTier(100));
        PotionSpec bounded = new PotionSpec(rl("minecraft:slowness"), 2, 3, 1, false);
        assertTrue(bounded.matchesTier(3));
        assertFalse(bounded.matchesTier(4));
        // With scaling, the minimum tier keeps the base amplifier 0 and tier 9 gives 4; without
        // scaling, bounded keeps its base 1 at any tier.
        assertEquals(0, open.amplifierFor(2));
        assertEquals(4, open.amplifierFor(9));
        assertEquals(1, bounded.amplifierFor(5));
        // A scaled negative base comes out as 0 at tier 2, not as a negative amplifier.
        assertEquals(0, new PotionSpec(rl("minecraft:slowness"), 1, 0, -3, true).amplifierFor(2));

        AttributeSpec attr = new AttributeSpec(rl("minecraft:generic.armor"), 2, 3, -0.2, Operation.ADD_VALUE, true);
        assertFalse(attr.matchesTier(1) || attr.matchesTier(4));
        assertTrue(attr.matchesTier(3));
        // At the minimum tier the amount is the base -0.2, one tier above it the amount is -0.23,
        // and the unscaled flat spec keeps -0.2 at tier 6.
        assertEquals(-0.2, attr.amountFor(2), 1e-9);
        assertEquals(-0.23, attr.amountFor(3), 1e-9);
        AttributeSpec flat = new AttributeSpec(rl("minecraft:generic.armor"), 1, 0, -0.2, Operation.ADD_VALUE, false);
        assertEquals(-0.2, flat.amountFor(6), 1e-9);
    }

    @Test
    void registryReloadOverridesAndKeepsCodeDefinitions() {
        // The ffinjury namespace is dropped from ids, keeping the whole path with its slash, while
        // any other namespace stays in the id.
        assertEquals("deep/cut", InjuryRegistry.idFromLocation(rl("ffinjury:deep/cut")));
        assertEquals("mymod:cut", InjuryRegistry.idFromLocation(rl("mymod:cut")));

        InjuryRegistry.register(new InjuryDefinition("t4_code", "Code Injury", "minecraft:stick"));
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        files.put(rl("ffinjury:burn"), json("{\"display_name\": \"Scald\"}"));
        files.put(rl("othermod:burn"), json("{}"));
        // The reload files are ffinjury:burn, which overrides the built-in burn, and
        // othermod:burn, which adds a separate id whose name comes from its path; t4_code was
        // registered in code before the reload.
        InjuryRegistry.reloadFromData(files);

        assertEquals("Scald", InjuryRegistry.get("burn").orElseThrow().getDisplayName());
        assertEquals("Burn", InjuryRegistry.get("othermod:burn").orElseThrow().getDisplayName());
        assertEquals("Code Injury", InjuryRegistry.get("t4_code").orElseThrow().getDisplayName());
        // The shipped concussion file is gone from this reload, so its code definition is back.
        assertTrue(InjuryRegistry.get("concussion").orElseThrow().getDamageWeights().isEmpty());
        // The eight built-in ids plus othermod:burn and t4_code give 10.
        assertEquals(10, InjuryRegistry.all().size());
    }

    @Test
    void activeInjuryTimersAndLoadDefaults() {
        ActiveInjury ai = new ActiveInjury(InjuryType.BLEEDING, 2);
        ai.setTreatedUntilTick(500);
        ai.setHealAtTick(900);
        // Setting the same tier or a lower one keeps both timers; raising the tier clears them to
        // 0.
        ai.setTier(2);
        ai.setTier(1);
        assertEquals(500, ai.getTreatedUntilTick());
        assertEquals(900, ai.getHealAtTick());
        ai.setTier(3);
        assertEquals(0, ai.getTreatedUntilTick());
        assertEquals(0, ai.getHealAtTick());

        CompoundTag tag = new CompoundTag();
        tag.putString("Type", "burn");
        // A tag holding only Type loads at tier 1, untreated and not healing.
        ActiveInjury loaded = ActiveInjury.load(tag);
        assertEquals("burn", loaded.getType().getId());
        assertEquals(1, loaded.getTier());
        assertFalse(loaded.isTreated(0) || loaded.isHealing());
    }
}
