/*
 * Checks that injuries are cleared on death and kept across a relog, where their datapack effects
 * are applied again. Generic damage has chance 0, so the killing hit rolls no new injury. The
 * sprain file gives slowness and a -20% movement speed modifier.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.injury.InjuryAttachments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PersistenceTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", "[damage_sources]\nchances = [\"minecraft:generic;0.0\"]\n",
                "world/datapacks/t/data/ffinjury/ffinjury/injuries/sprain.json",
                "{\"effects\": [{\"effect\": \"minecraft:slowness\"}], \"attributes\": [{\"attribute\": "
                + "\"minecraft:generic.movement_speed\", \"operation\": \"add_multiplied_total\", \"amount\": -0.2}]}");
    }

    @Test
    void deathClearsInjuries() {
        run("/ffinjury clear", "/ffinjury add sprain Dev 2");
        // 100 generic damage kills the player.
        assertTrue(run("damage minecraft:generic 100").startsWith("Dev died (generic)\n"));
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
        // The player's attachment is checked directly, not only the command output.
        assertTrue(player().getData(InjuryAttachments.INJURY_DATA).getInjuries().isEmpty());
    }

    @Test
    void relogKeepsInjuriesAndReappliesTheirEffects() {
        run("/ffinjury clear", "/ffinjury add sprain Dev 2");
        // The relog output shows the saved NBT with the type and tier of the sprain.
        assertTrue(run("relog").contains("Injuries:[{Type:\"sprain\",Tier:2,"));
        assertEquals("Dev: hurt 2 | sprain T2\n", run("/ffinjury list"));
        String status = run("status");
        // The prefix 0.0 matches the reduced speed, since 0.1 × 0.8 = 0.08.
        assertTrue(status.contains("effect minecraft:slowness") && status.contains("movement_speed 0.1 -> 0.0"), status);
    }
}
