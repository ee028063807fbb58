/*
 * Uses a datapack injury whose movement-speed modifier needs tier 2 and whose attack-speed
 * modifier needs tier 1. At tier 1 only attack speed changes. After removal no attribute line may
 * remain, so the modifier listed after the skipped one is cleared too.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue #6 item 2: a modifier after a skipped (higher-tier) spec must be removed again. */
class AttributeModifierTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot("world/datapacks/p/data/t3/ffinjury/injuries/limp.json", "{\"attributes\": ["
                + "{\"attribute\": \"minecraft:movement_speed\", \"min_tier\": 2, \"amount\": -0.1},"
                + "{\"attribute\": \"minecraft:attack_speed\", \"min_tier\": 1, \"amount\": -0.5}]}");
    }

    @Test
    void removeTakesTheModifierAway() {
        run("/ffinjury clear", "/ffinjury add \"t3:limp\"");
        String status = run("status");
        // The player's attack speed of 4.0 plus the -0.5 amount gives 3.5.
        assertTrue(status.contains("attribute minecraft:generic.attack_speed 4.0 -> 3.5 "), status);
        assertFalse(status.contains("movement_speed"), status);
        run("/ffinjury remove \"t3:limp\"");
        status = run("status");
        assertFalse(status.contains("attribute"), status);
    }
}
