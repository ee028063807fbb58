/*
 * Checks that hurt-level rules scale natural healing. The datapack rules halve healing from hurt
 * level 1 and stop it from level 3, and the generic damage here rolls no injury.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegenTest extends ConsoleTest {
    static final String RULES = "world/datapacks/p/data/test/ffinjury/hurt_levels/";

    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", """
                [hurt_level]
                enabled = true
                [damage_sources]
                defaultChance = 0.0
                chances = ["minecraft:generic;0.0"]
                """,
                RULES + "slow.json", "{\"min_hurt_level\": 1, \"regen_multiplier\": 0.5}",
                RULES + "stop.json", "{\"min_hurt_level\": 3, \"stop_regen\": true}");
    }

    @Test
    void hurtLevelHalvesOrBlocksRegen() {
        run("/ffinjury clear", "gamemode survival");
        // The damage takes the player to 10 of 20 health.
        assertEquals("Dev health 10.0/20.0\n", run("damage minecraft:generic 10"));
        run("/ffinjury add burn Dev 2");
        // A tier-2 burn gives hurt level 2, so heal 4 restores only 2.
        assertEquals("Dev health 12.0/20.0\n", run("heal 4"));
        run("/ffinjury add burn Dev 3");
        // At hurt level 3 the stop rule blocks healing entirely.
        assertEquals("Dev health 12.0/20.0\n", run("heal 4"));
        run("/ffinjury clear");
        // With no injuries the full 4 points heal.
        assertEquals("Dev health 16.0/20.0\n", run("heal 4"));
    }
}
