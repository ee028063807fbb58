/*
 * Configures cactus and sting to always roll an injury, and no other damage to roll. Two datapack
 * injuries weight these sources. One test checks that a hit adds an injury and grants adrenaline,
 * and that adrenaline's effects hold the injury's slowness off until they expire. The other calls
 * DamageInjuryTables.trySelectInjury directly to check the XP cap and how weights share the picks.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.injury.DamageInjuryTables;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DamageRollTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        // defaultChance 0 keeps every other damage type from rolling. The XP reduction of 0.1 per
        // level is what the cap test pushes past.
        boot("world/serverconfig/ffinjury-server.toml", """
                [damage_sources]
                defaultChance = 0.0
                chances = ["minecraft:cactus;1.0", "minecraft:sting;1.0"]
                [xp_influence]
                chanceReductionPerLevel = 0.1
                """,
                "world/datapacks/p/data/test/ffinjury/injuries/sprain.json", """
                {"damage_weights": [{"damage_type": "minecraft:cactus", "weight": 1},
                   {"damage_type": "minecraft:sting", "weight": 3}], "effects": [{"effect": "minecraft:slowness"}]}
                """,
                "world/datapacks/p/data/test/ffinjury/injuries/cramp.json",
                "{\"damage_weights\": [{\"damage_type\": \"minecraft:sting\", \"weight\": 1}]}");
    }

    @Test
    void damageRollsInjuryAndAdrenalineHoldsItsEffectsOff() {
        // Cactus weights only sprain, so the hit must add test:sprain at tier 1.
        run("/ffinjury clear", "gamemode survival", "damage minecraft:cactus 5");
        // Adrenaline: 12 s base + 5 damage * 0.4 s.
        assertEquals("Dev: hurt 1 | test:sprain T1 | adrenaline 14s\n", run("/ffinjury list"));
        assertTrue(run("/ffinjury details").contains("Adrenaline: ACTIVE (14s remaining"));
        String status = run("status");
        // 14 s is 280 ticks, the shared duration of the three adrenaline effects.
        assertTrue(status.contains("effect minecraft:speed 2 280 ticks\neffect minecraft:strength 1 280 ticks\n"
                + "effect minecraft:resistance 1 280 ticks\n"), status);
        // While adrenaline lasts, the injury's own slowness is not applied.
        assertFalse(status.contains("slowness"), status);

        // 300 ticks outlasts the 280-tick adrenaline, so slowness appears and speed is gone.
        run("tick 300");
        status = run("status");
        assertTrue(status.contains("effect minecraft:slowness 1 infinite\n"), status);
        assertFalse(status.contains("speed"), status);
    }

    @Test
    void xpLowersTheChanceAtMostByNineTenthsAndWeightsShareTheRolls() {
        DamageSource sting = player().damageSources().source(ResourceLocation.parse("minecraft:sting"));
        int rolled = 0;
        // At level 20 the chance is capped at a tenth, so about 20 of 200 rolls should hit. The
        // bound of 60 leaves room for chance.
        for (int i = 0; i < 200; i++) {
            if (DamageInjuryTables.trySelectInjury(sting, 20).isPresent()) rolled++;
        }
        // 20 levels at 0.1 would take the whole chance; the cap leaves a tenth of it.
        assertTrue(rolled > 0 && rolled < 60, "rolled " + rolled);
        Map<String, Integer> picks = new HashMap<>();
        for (int i = 0; i < 200; i++) {
            // At level 0 sting rolls at 1.0, so every call returns a type and orElseThrow never
            // fires.
            picks.merge(DamageInjuryTables.trySelectInjury(sting, 0).orElseThrow().getId(), 1, Integer::sum);
        }
        // Sting weights sprain 3 to cramp 1, so sprain should take about three quarters of the
        // picks.
        assertTrue(picks.get("test:sprain") > picks.get("test:cramp") && picks.get("test:cramp") > 0, picks.toString());
    }
}
