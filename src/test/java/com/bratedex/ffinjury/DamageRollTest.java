package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DamageRollTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", """
                [damage_sources]
                defaultChance = 0.0
                chances = ["minecraft:cactus;1.0", "minecraft:generic;0.0"]
                """,
                "world/datapacks/p/data/test/ffinjury/injuries/sprain.json", """
                {"damage_weights": [{"damage_type": "minecraft:cactus", "weight": 1}],
                 "effects": [{"effect": "minecraft:slowness"}]}
                """);
    }

    @Test
    void damageRollsInjuryAndAdrenalineHoldsItsEffectsOff() {
        run("/ffinjury clear", "gamemode survival");
        run("damage minecraft:generic 1");
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));

        run("damage minecraft:cactus 5");
        // Adrenaline: 12 s base + 5 damage * 0.4 s.
        assertEquals("Dev: hurt 1 | test:sprain T1 | adrenaline 14s\n", run("/ffinjury list"));
        assertTrue(run("/ffinjury details").contains("Adrenaline: ACTIVE (14s remaining"));
        String status = run("status");
        assertTrue(status.contains("effect minecraft:speed 2 280 ticks\neffect minecraft:strength 1 280 ticks\n"
                + "effect minecraft:resistance 1 280 ticks\n"), status);
        assertFalse(status.contains("slowness"), status);

        run("tick 300");
        status = run("status");
        assertTrue(status.contains("effect minecraft:slowness 1 infinite\n"), status);
        assertFalse(status.contains("speed"), status);
    }
}
