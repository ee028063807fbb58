/*
 * Loads injury definitions from a datapack. A file under namespace test adds test:sprain, a file
 * under ffinjury replaces the display name of the built-in burn, and a file holding a JSON array
 * instead of an object is skipped. Rewriting the files and running reload picks up the new
 * content, including the file that was skipped at boot.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InjuryDataTest extends ConsoleTest {
    /**
     * The path after data/ is the namespace, then ffinjury/injuries/, then the injury's file name.
     */
    static final String PACK = "world/datapacks/p/data/";

    @BeforeAll
    static void start() throws Exception {
        // defaultChance 0 with drown at 1.0 means drowning is the only damage here that rolls
        // injuries.
        boot("world/serverconfig/ffinjury-server.toml",
                "[damage_sources]\ndefaultChance = 0.0\nchances = [\"minecraft:drown;1.0\"]\n",
                PACK + "test/ffinjury/injuries/sprain.json", "{\"display_name\": \"Sprain\"}",
                PACK + "test/ffinjury/injuries/broken.json", "[\"display_name\"]",
                PACK + "ffinjury/ffinjury/injuries/burn.json", "{\"display_name\": \"Scald\"}");
    }

    @Test
    void packAddsAndOverridesSkipsBrokenAndReloadRereads() throws Exception {
        run("/ffinjury clear");
        // The valid ids are listed in sorted order: the pack's sprain appears with its namespace,
        // and the skipped test:broken is absent.
        assertEquals("[error] Unknown injury type \"nope\". Valid: ankle_fracture, bleeding, broken_leg, broken_ribs,"
                + " bruised_ribs, burn, concussion, test:sprain, twisted_ankle\n", run("/ffinjury add nope"));
        assertEquals("Set Sprain (tier 1) on Dev\nSet Scald (tier 1) on Dev\n",
                run("/ffinjury add \"test:sprain\"", "/ffinjury add burn"));
        // The shipped concussion.json is the only injury weighted for drowning.
        run("damage minecraft:drown 1");
        // The list gives the three injuries in the order they were added.
        assertTrue(run("/ffinjury list").startsWith("Dev: hurt 1 | test:sprain T1, burn T1, concussion T1 |"));

        write(PACK + "ffinjury/ffinjury/injuries/burn.json", "{\"display_name\": \"Blister\"}");
        write(PACK + "test/ffinjury/injuries/broken.json", "{\"display_name\": \"Mended\"}");
        run("reload");
        // Details number the injuries, and burn, second in the list, now shows the rewritten name.
        assertTrue(run("/ffinjury details").contains("2. Blister [burn]\n"));
        // The array file skipped at boot now parses as an object and loads.
        assertEquals("Set Mended (tier 1) on Dev\n", run("/ffinjury add \"test:broken\""));
    }
}
