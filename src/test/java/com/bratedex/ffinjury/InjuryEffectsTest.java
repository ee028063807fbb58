/*
 * Checks that potion effects and attribute modifiers follow the injury state. The datapack sprain
 * gives infinite slowness and halves movement speed, and the hurt-level rule adds weakness from
 * hurt level 1. These effects are applied while the injury exists, put back after milk, and
 * removed when the injury is cleared; treating the injury removes its own effects.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InjuryEffectsTest extends ConsoleTest {
    static final String SLOW = "effect minecraft:slowness 1 infinite\n";
    /**
     * add_multiplied_total with -0.5 takes the base speed from 0.1 to 0.05.
     */
    static final String SPEED = "attribute minecraft:generic.movement_speed 0.1 -> 0.05 ";
    static final String WEAK = "effect minecraft:weakness 1 infinite\n";

    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", "[hurt_level]\nenabled = true\n",
                "world/datapacks/p/data/test/ffinjury/injuries/sprain.json", """
                {"effects": [{"effect": "minecraft:slowness"}], "attributes": [{"attribute":
                 "minecraft:generic.movement_speed", "operation": "add_multiplied_total", "amount": -0.5}]}
                """,
                "world/datapacks/p/data/test/ffinjury/hurt_levels/weak.json",
                "{\"min_hurt_level\": 1, \"effects\": [{\"effect\": \"minecraft:weakness\"}]}");
    }

    static String status() {
        // Drops the health and game time lines so that the remaining text can be compared exactly.
        return run("status").replaceAll("Dev health .*\n|Game time .*\n", "");
    }

    @Test
    void effectsAndModifiersFollowTheInjury() {
        run("/ffinjury clear", "gamemode survival", "/ffinjury add \"test:sprain\"");
        String status = status();
        assertTrue(status.contains(SLOW) && status.contains(WEAK) && status.contains(SPEED), status);

        run("use minecraft:milk_bucket");
        // Milk removes the effects, so the speed modifier line comes first; the next tick applies
        // slowness again.
        assertTrue(status().startsWith(SPEED));
        run("tick");
        assertTrue(status().contains(SLOW));

        run("/ffinjury clear");
        // Clearing removes every effect and modifier, including the weakness that came from the
        // hurt level.
        assertEquals("", status());

        run("/ffinjury add \"test:sprain\"", "use ffinjury:bandage");
        status = status();
        // Once treated, the sprain applies neither its slowness nor its speed modifier.
        assertFalse(status.contains("slowness") || status.contains("movement_speed"), status);
    }
}
