/*
 * Checks how injury tiers are healed by a night's sleep and by an enchanted golden apple, and that
 * a datapack injury which only lowers movement speed leaves nothing in status after a sleep.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SleepTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot("world/datapacks/p/data/test/ffinjury/injuries/sprain.json", "{\"attributes\": [{\"attribute\": "
                + "\"minecraft:generic.movement_speed\", \"operation\": \"add_multiplied_total\", \"amount\": -0.2}]}");
    }

    @Test
    void sleepHealsTwoTiersHighestFirstAndTheAppleOnePerInjury() {
        run("/ffinjury clear", "/ffinjury add burn Dev 3", "/ffinjury add bleeding Dev 1");
        // Burn T3 and bleeding T1 lose two tiers in all, both from burn (3 to 1), because the
        // higher tier is healed first.
        assertEquals("[action bar] Rest healed 2 injury tier(s).\nDev slept through the night\n", run("sleep"));
        assertEquals("Dev: hurt 1 | burn T1, bleeding T1\n", run("/ffinjury list"));

        run("/ffinjury clear", "/ffinjury add burn Dev 2", "/ffinjury add bleeding Dev 2");
        // With both injuries at T2, the apple takes one tier from each and is used up, leaving 0
        // in hand.
        assertEquals("[action bar] The enchanted golden apple eased your injuries.\n"
                + "In hand: 0 minecraft:enchanted_golden_apple\n", run("use minecraft:enchanted_golden_apple"));
        assertEquals("Dev: hurt 1 | burn T1, bleeding T1\n", run("/ffinjury list"));

        run("/ffinjury clear", "/ffinjury add \"test:sprain\"", "sleep");
        assertFalse(run("status").contains("movement_speed"));
    }
}
