/*
 * Checks what happens when a rolled injury finds the only active-injury slot already taken.
 * configure writes a server config with that single slot, a chosen default max tier and the
 * overflow settings, then reloads and leaves one tier-1 burn, so every drown damage overflows.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OverflowTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    /** One active injury allowed; drowning always rolls concussion (its only weighted injury). */
    static void configure(int maxTier, String overflow) throws Exception {
        write("world/serverconfig/ffinjury-server.toml", "[general]\nmaxActiveInjuries = 1\ndefaultMaxTier = "
                + maxTier + "\n[overflow]\n" + overflow + "\n[damage_sources]\ndefaultChance = 0.0\n"
                + "chances = [\"minecraft:drown;1.0\"]\n");
        run("reload", "gamemode survival", "/ffinjury clear", "/ffinjury add burn");
    }

    @Test
    void advanceRaisesAnotherThenKillsWhenAllMaxed() throws Exception {
        configure(2, "behavior = \"ADVANCE\"\nkillWhenAllMaxed = true");
        // ADVANCE raises the burn already in the slot to tier 2 instead of adding the concussion.
        run("damage minecraft:drown 1");
        assertTrue(run("/ffinjury list").startsWith("Dev: hurt 2 | burn T2 |"));
        // With the burn at the max tier of 2, every injury is maxed, so killWhenAllMaxed kills the
        // player with the overflow message, and the death clears the injuries.
        String out = run("damage minecraft:drown 1");
        assertTrue(out.contains("Succumbed to overwhelming injuries after drown damage."), out);
        assertTrue(out.startsWith("Dev died"), out);
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
    }

    @Test
    void noneOverflowsOnlyWhenAllMaxed() throws Exception {
        configure(2, "behavior = \"NONE\"\neffectWhenAllMaxed = true");
        // NONE leaves the burn at tier 1, and no wither is given because the burn is not yet
        // maxed.
        run("damage minecraft:drown 1");
        assertEquals("Dev: hurt 1 | burn T1\n", run("/ffinjury list"));
        assertFalse(run("status").contains("wither"));
        // Once the burn sits at max tier 2, effectWhenAllMaxed gives wither for 100 ticks.
        run("/ffinjury add burn Dev 2", "damage minecraft:drown 1");
        assertEquals("Dev: hurt 2 | burn T2\n", run("/ffinjury list"));
        assertTrue(run("status").contains("effect minecraft:wither 1 100 ticks\n"));
    }
}
