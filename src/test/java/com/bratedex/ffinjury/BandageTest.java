/*
 * Uses bandages from the console on a survival player and checks which injury is treated, the
 * treatment and heal timers that follow, and that the item is used up only when it treats
 * something.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BandageTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    @Test
    void bandageTreatsSchedulesHealAndIsUsedUp() {
        run("gamemode survival", "/ffinjury clear", "/ffinjury add broken_leg Dev 2");
        // One bandage is held, so "In hand: 0" shows it was consumed.
        assertEquals("[action bar] Treated Broken Leg\nIn hand: 0 ffinjury:bandage\n", run("use ffinjury:bandage"));
        String details = run("/ffinjury details");
        // 900 s is the standard bandage's treatment time; 600 s is the tier-2 heal time.
        assertTrue(details.contains("Treated: yes (900s left, until tick ")
                && details.contains("Healing: yes — next tier drop in 600s"), details);
        // The only injury is treated already: nothing to treat, the bandage stays in hand.
        assertEquals("[action bar] You have no injury a bandage can treat\nIn hand: 1 ffinjury:bandage\n",
                run("use ffinjury:bandage"));
    }

    @Test
    void theImprovisedBandageTreatsTheWorstInjuryUntilATier2Heals() {
        // Burn at tier 2 outranks bleeding at tier 1, so the improvised bandage goes on the burn.
        run("gamemode survival", "/ffinjury clear", "/ffinjury add bleeding Dev 1", "/ffinjury add burn Dev 2");
        assertTrue(run("use ffinjury:improvised_bandage").startsWith("[action bar] Treated Burn\nIn hand: 0"));
        assertTrue(run("/ffinjury details").contains("Treated: yes (720s left"));
        // 12100 ticks passes the 600 s (12000 tick) heal time but stays inside the 720 s (14400
        // tick) treatment, so the burn drops a tier.
        run("tick 12100");
        assertEquals("Dev: hurt 1 | burn T1*\n", run("/ffinjury list"));
    }
}
