/*
 * Checks tier healing through console commands: a tier-1 injury heals by itself once its heal time
 * passes, while a tier-2 injury heals only while it is treated, and each heal removes one tier.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HealingTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        // tier2Seconds = 800 gives 16000 ticks, so each 16100-tick wait below passes it by 100
        // ticks.
        boot("world/serverconfig/ffinjury-server.toml", "[healing]\ntier2Seconds = 800\n");
    }

    @Test
    void tierOneHealsAloneHigherTiersOnlyWhileTreated() {
        // Survival mode and XP 0 rule out any XP speed-up, and 2500 ticks passes the 2400-tick
        // tier-1 heal time.
        run("gamemode survival", "xp 0", "/ffinjury clear", "/ffinjury add broken_leg Dev 1", "tick 2500");
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));

        run("/ffinjury add broken_leg Dev 2", "tick 16100");
        // Left untreated, tier 2 is unchanged after its full heal time.
        assertEquals("Dev: hurt 2 | broken_leg T2\n", run("/ffinjury list"));
        run("use ffinjury:bandage", "tick 16100");
        // The asterisk shows the injury is still treated, because the bandage's treatment
        // outlasted the 16000-tick heal.
        assertEquals("Dev: hurt 1 | broken_leg T1*\n", run("/ffinjury list"));

        // 720 s of treatment ends before the 800 s heal time: the pending heal is dropped.
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2", "use ffinjury:improvised_bandage", "tick 14500");
        assertTrue(run("/ffinjury details").contains("Tier: 2 / max ~3\n   Treated: no\n"
                + "   Healing: requires treatment (bandage)\n"));

        // XP level 50 halves the 2400-tick heal time.
        run("/ffinjury clear", "xp 50", "/ffinjury add broken_leg Dev 1", "tick 1300", "xp 0");
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
    }
}
