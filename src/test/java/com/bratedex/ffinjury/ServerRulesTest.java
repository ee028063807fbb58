/*
 * Checks server-config rules by calling the mod's static helpers directly. It covers damage-source
 * injury chances, heal time per tier with per-injury multipliers and the XP speed-up, and the
 * parsing and regen lookup of hurt-level rules. Each test writes the config values it relies on
 * and reloads before checking them.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.event.InjuryEvents;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.DamageInjuryTables;
import com.bratedex.ffinjury.injury.HurtLevelDefinition;
import com.bratedex.ffinjury.injury.HurtLevelRegistry;
import com.bratedex.ffinjury.injury.InjuryDefinition;
import com.bratedex.ffinjury.injury.InjuryRegistry;
import com.bratedex.ffinjury.injury.InjuryType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Rules read from the server config; each test writes the file it needs and reloads. */
class ServerRulesTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    static void config(String toml) throws IOException {
        write("world/serverconfig/ffinjury-server.toml", toml);
        run("reload");
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Counts how many of 40 rolls pick an injury; with a chance of 1.0 or 0.0 the result is always
     * exactly 40 or 0.
     */
    static int injuriesIn40(String damageType) {
        DamageSource source = new DamageSource(BuiltInRegistries.DAMAGE_TYPE
                .getHolder(ResourceLocation.withDefaultNamespace(damageType)).orElseThrow());
        int n = 0;
        for (int i = 0; i < 40; i++) {
            if (DamageInjuryTables.trySelectInjury(source, 0).isPresent()) n++;
        }
        return n;
    }

    @Test
    void damageChancesClampedAndBadEntriesSkipped() throws IOException {
        // 1.5 clamps to 1, so fall gives 40 even when the default is 0. -1 clamps to 0, so lava
        // gives 0 when the default is 1. The "abc" entry and the entry with no chance are skipped,
        // so arrow and magic fall back to the default of 1.0.
        String chances = "[damage_sources]\nchances = [\"minecraft:fall;1.5\", \"minecraft:lava;-1\", "
                + "\"minecraft:arrow;abc\", \"minecraft:magic\"]\n";
        config(chances + "defaultChance = 0.0\n");
        assertEquals(40, injuriesIn40("fall"));
        config(chances + "defaultChance = 1.0\n");
        assertEquals(0, injuriesIn40("lava"));
        assertEquals(40, injuriesIn40("arrow"));
        assertEquals(40, injuriesIn40("magic"));
    }

    @Test
    void healTimeRules() throws IOException {
        config("[xp_influence]\nlevelCap = 50\nhealSpeedBonusPerLevel = 0.0625\n"
                + "[healing]\ntier1Seconds = 60\ntier2Seconds = 0\ntier3PlusSeconds = 300\n");
        // Tier 0 uses the tier-1 time, and a tier-2 setting of 0 is kept as 0.
        assertEquals(60, InjuryEvents.getHealSecondsForTier(0));
        assertEquals(0, InjuryEvents.getHealSecondsForTier(2));
        assertEquals(300, InjuryEvents.getHealSecondsForTier(3));
        InjuryRegistry.register(InjuryDefinition.parseJson("t4_slow", json("{\"heal_time_multiplier\": 0.0125}")));
        InjuryRegistry.register(InjuryDefinition.parseJson("t4_tiny", json("{\"heal_time_multiplier\": 0.001}")));
        // Both fractional results are rounded up, and the zero tier-2 base stays 0 under any
        // multiplier.
        assertEquals(4, InjuryEvents.getHealSeconds(new ActiveInjury(InjuryType.of("t4_slow"), 3))); // 3.75
        assertEquals(1, InjuryEvents.getHealSeconds(new ActiveInjury(InjuryType.of("t4_tiny"), 1))); // 0.06
        assertEquals(0, InjuryEvents.getHealSeconds(new ActiveInjury(InjuryType.of("t4_slow"), 2)));

        ServerPlayer p = player();
        p.experienceLevel = 4;
        // The argument is in seconds: 100 s is 2000 ticks, and level 4 × 0.0625 takes 25% off,
        // leaving 1500.
        assertEquals(1500, InjuryEvents.computeHealTicks(p, 100));
        assertEquals(20, InjuryEvents.computeHealTicks(p, 1)); // 15 ticks raised to 20
        p.experienceLevel = 40; // 250% bonus capped at 80% (the code's rounding gives 399)
        assertEquals(400, InjuryEvents.computeHealTicks(p, 100), 1);
        config("[xp_influence]\nlevelCap = 8\nhealSpeedBonusPerLevel = 0.0625\n");
        p.experienceLevel = 100; // counts as level 8: 50%
        assertEquals(1000, InjuryEvents.computeHealTicks(p, 100));
        // Resets XP so that later tests using the same player start at level 0.
        p.experienceLevel = 0;
    }

    @Test
    void hurtLevelRulesAndRegenMultiplier() throws IOException {
        // camelCase keys are read, and stopRegen with no multiplier gives a regen multiplier of
        // 0.0.
        HurtLevelDefinition d = HurtLevelDefinition.parseJson("a", json("{\"minHurtLevel\": 3, \"stopRegen\": true}"));
        assertEquals(3, d.getMinHurtLevel());
        assertTrue(d.isStopRegen());
        assertEquals(0.0, d.getRegenMultiplier());
        // snake_case min_hurt_level wins over minHurtLevel, and an explicit multiplier is kept
        // even when stop_regen is set.
        d = HurtLevelDefinition.parseJson("b", json(
                "{\"min_hurt_level\": 2, \"minHurtLevel\": 5, \"stop_regen\": true, \"regenMultiplier\": 0.5}"));
        assertEquals(2, d.getMinHurtLevel());
        assertEquals(0.5, d.getRegenMultiplier());
        // A negative minimum clamps to 1, and a missing multiplier defaults to 1.0.
        d = HurtLevelDefinition.parseJson("c", json("{\"min_hurt_level\": -4}"));
        assertEquals(1, d.getMinHurtLevel());
        assertEquals(1.0, d.getRegenMultiplier());

        // Map.of has no set iteration order, so the expected values cannot depend on which rule is
        // read first.
        Map<ResourceLocation, JsonElement> rules = Map.of(
                ResourceLocation.parse("t4:slow"), json("{\"min_hurt_level\": 1, \"regen_multiplier\": 0.8}"),
                ResourceLocation.parse("t4:slower"), json("{\"min_hurt_level\": 2, \"regen_multiplier\": 0.5}"),
                ResourceLocation.parse("t4:mild"), json("{\"min_hurt_level\": 3, \"regen_multiplier\": 0.9}"),
                ResourceLocation.parse("t4:stop"), json("{\"min_hurt_level\": 4, \"stop_regen\": true, \"regen_multiplier\": 0.7}"));
        config("[hurt_level]\nenabled = true\n");
        HurtLevelRegistry.reloadFromData(rules);
        // The lookup takes the lowest multiplier among rules at or below the level. At level 3,
        // 0.8, 0.5 and 0.9 match and give 0.5; at level 4 the stop rule gives 0 despite its 0.7.
        assertEquals(1.0, HurtLevelRegistry.regenMultiplier(0));
        assertEquals(0.8, HurtLevelRegistry.regenMultiplier(1));
        assertEquals(0.5, HurtLevelRegistry.regenMultiplier(3));
        assertEquals(0.0, HurtLevelRegistry.regenMultiplier(4));
        config("[hurt_level]\nenabled = false\n");
        HurtLevelRegistry.reloadFromData(rules);
        // With hurt levels disabled the same rules give 1.0 even at level 4.
        assertEquals(1.0, HurtLevelRegistry.regenMultiplier(4));
    }
}
