/*
 * After each server-side change it compares the server's injury attachment with the client
 * player's copy. The compared fields are every injury's tier, treatment and heal ticks, and the
 * adrenaline expiry. The expected values trace bandage, damage, creative-freeze and clear timings
 * from a base tick.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.PlayerInjuryData;

import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientSyncTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        // A 1.0 chance for on_fire makes the damage step always roll an injury.
        boot("world/serverconfig/ffinjury-server.toml", "[damage_sources]\nchances = [\"minecraft:on_fire;1.0\"]\n");
    }

    /**
     * Holds every field the stream codec writes, so equal strings mean the client copy matches the
     * server fully.
     */
    static String show(PlayerInjuryData data) {
        return data.getInjuries().stream().map(ai -> ai.getType().getId() + " T" + ai.getTier() + " treated "
                + ai.getTreatedUntilTick() + " heal " + ai.getHealAtTick()).collect(Collectors.joining(", "))
                + " | adrenaline " + data.getAdrenalineExpireTick();
    }

    static void assertSynced(String expectedServer) {
        PlayerInjuryData server = player().getData(InjuryAttachments.INJURY_DATA);
        PlayerInjuryData client = Minecraft.getInstance().player.getData(InjuryAttachments.INJURY_DATA);
        assertEquals(expectedServer, show(server));
        assertEquals(show(server), show(client));
    }

    @Test
    void everyServerChangeReachesTheClientCopy() {
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2");
        // Base game tick from which every expected timer is worked out.
        long t = player().level().getGameTime();
        assertSynced("broken_leg T2 treated 0 heal 0 | adrenaline 0");
        run("use ffinjury:bandage");
        // The bandage hold takes 40 ticks, so t becomes the tick the treatment began.
        t += 40;
        // 18000 ticks is the 900 s standard treatment; 12000 ticks is the 600 s tier-2 heal time.
        assertSynced("broken_leg T2 treated " + (t + 18000) + " heal " + (t + 12000) + " | adrenaline 0");
        run("damage minecraft:on_fire 5", "tick 20");
        // Burn heals 2400 ticks after the 20-tick step. Adrenaline of 14 s is 280 ticks from the
        // damage at t.
        assertSynced("broken_leg T2 treated " + (t + 18000) + " heal " + (t + 12000) + ", burn T1 treated 0 heal "
                + (t + 20 + 2400) + " | adrenaline " + (t + 14 * 20));
        // 100 creative ticks push every timer forward by 100: 18000 to 18100, 12000 to 12100, 2420
        // to 2520 and 280 to 380.
        run("gamemode creative", "tick 100", "gamemode survival");
        assertSynced("broken_leg T2 treated " + (t + 18100) + " heal " + (t + 12100) + ", burn T1 treated 0 heal "
                + (t + 2520) + " | adrenaline " + (t + 380));
        run("/ffinjury clear");
        // Clear empties the list and resets adrenaline to 0 on both sides.
        assertSynced(" | adrenaline 0");
    }
}
