/*
 * Runs each /ffinjury subcommand against the player Dev and checks the exact feedback lines, the
 * list and details reports, and the state they leave behind. A second test checks error messages
 * for unknown ids, players, out-of-range tiers and absent injuries. It also checks tab completion
 * of subcommands and injury ids.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    @Test
    void subcommandsChangeAndReportInjuries() {
        assertEquals("Set Broken Leg (tier 2) on Dev\n", run("/ffinjury add broken_leg Dev 2"));
        // worsen and lessen move the tier by one in each direction.
        assertEquals("Worsened Broken Leg to tier 3 on Dev\n", run("/ffinjury worsen broken_leg Dev"));
        assertEquals("Lessened Broken Leg to tier 2 on Dev\n", run("/ffinjury lessen broken_leg Dev"));
        // With no player or tier given, the command uses Dev at tier 1.
        assertEquals("Set Burn (tier 1) on Dev\n", run("/ffinjury add burn"));
        // Asking for tier 7 stores 3, since setInjuryTier caps at the type's max tier.
        assertEquals("Set Bleeding (tier 3) on Dev\n", run("/ffinjury add bleeding Dev 7"));
        run("/ffinjury remove bleeding");
        // Hurt level is the highest active tier, here broken_leg's 2.
        assertEquals("Dev: hurt 2 | broken_leg T2, burn T1\n", run("/ffinjury list Dev"));
        String details = run("/ffinjury details Dev");
        // Two active injuries against a limit of three.
        assertTrue(details.startsWith("=== FFInjury: Dev ===\nHurt level: 2  |  Active injuries: 2/3\n"), details);
        assertTrue(details.contains("1. Broken Leg [broken_leg]\n   Tier: 2 / max ~3\n   Treated: no\n"), details);
        // info gives the same report as details.
        assertEquals(details, run("/ffinjury info"));
        // Lessening a tier-1 injury removes it, and the feedback says so.
        assertEquals("Removed Burn from Dev\n", run("/ffinjury lessen burn Dev"));
        assertEquals("Removed Broken Leg from Dev\n", run("/ffinjury remove broken_leg"));
        run("/ffinjury add burn");
        assertEquals("Cleared all injuries from Dev\n", run("/ffinjury clear Dev"));
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
    }

    @Test
    void errorsAndCompletion() {
        // An unknown id is rejected with every registered id listed in alphabetical order.
        assertEquals("[error] Unknown injury type \"foo\". Valid: ankle_fracture, bleeding, broken_leg, "
                + "broken_ribs, bruised_ribs, burn, concussion, twisted_ankle\n", run("/ffinjury add foo"));
        assertEquals("[error] No such player\n", run("/ffinjury list Bob"));
        // The tier argument accepts at most 10.
        assertTrue(run("/ffinjury add burn Dev 11").startsWith("[error] Number above the maximum 10"));
        assertEquals("[error] Dev does not have Concussion\n", run("/ffinjury lessen concussion Dev"));
        assertEquals("[error] Dev does not have Concussion\n", run("/ffinjury remove concussion"));
        // Completion lists the subcommands, then the injury ids.
        assertEquals("add, clear, details, info, lessen, list, remove, worsen\n", run("complete /ffinjury "));
        assertEquals("ankle_fracture, bleeding, broken_leg, broken_ribs, bruised_ribs, burn, concussion, "
                + "twisted_ankle\n", run("complete /ffinjury add "));
    }
}
