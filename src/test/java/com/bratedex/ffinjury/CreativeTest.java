/*
 * Adds a sprain in survival and records its heal tick, then switches to creative. It checks that
 * timers freeze, potion effects (including adrenaline) are removed, damage adds no injury, and
 * neither the HUD nor the inventory draws anything.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryAttachments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CreativeTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        // generic_kill is the one damage that still hurts a creative player.
        boot("world/serverconfig/ffinjury-server.toml", "[damage_sources]\nchances = [\"minecraft:generic_kill;1.0\"]\n",
                "world/datapacks/t/data/ffinjury/ffinjury/injuries/sprain.json",
                "{\"damage_weights\": [{\"damage_type\": \"minecraft:generic_kill\", \"weight\": 1}],"
                        + " \"effects\": [{\"effect\": \"minecraft:slowness\"}]}");
    }

    /**
     * After clear and add, the sprain is the only injury, so it sits at index 0.
     */
    private static ActiveInjury sprain() {
        return player().getData(InjuryAttachments.INJURY_DATA).getInjuries().get(0);
    }

    @Test
    void creativeFreezesTimersStripsEffectsAndHidesHuds() {
        run("gamemode survival", "/ffinjury clear", "/ffinjury add sprain Dev 1", "tick 20");
        assertTrue(run("status").contains("effect minecraft:slowness"));
        // Heal tick taken in survival, before the freeze.
        long healAt = sprain().getHealAtTick();
        run("gamemode creative", "tick 20");
        assertFalse(run("status").contains("effect "));
        run("tick 3000", "gamemode survival");
        assertEquals("Dev: hurt 1 | sprain T1\n", run("/ffinjury list"));
        // The 3020 creative ticks (20 plus 3000) are added to the heal tick instead of counting
        // down.
        assertEquals(healAt + 3020, sprain().getHealAtTick());

        // Adrenaline effects go too, and damage in creative adds no injury.
        run("damage minecraft:generic_kill 2");
        // Survival damage from generic_kill always rolls and only weights sprain, so it raises the
        // sprain and grants adrenaline.
        assertTrue(run("status").contains("effect minecraft:speed"));
        run("gamemode creative", "tick 20", "damage minecraft:generic_kill 2");
        assertFalse(run("status").contains("effect "));
        // Still tier 2: the survival hit raised it from 1, and the creative hit added nothing.
        assertEquals(2, sprain().getTier());
        // Both overlays draw nothing while the player is in creative.
        assertEquals("0 draw calls\n", run("hud"));
        assertEquals("0 draw calls\n", run("inventory"));
        // Closes the inventory and returns to survival.
        run("close", "gamemode survival");
    }
}
