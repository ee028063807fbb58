/*
 * Boots with a client config that sets a 1.5-second apply alert. It then samples
 * InjuryAlertTracker directly at chosen game times to check when an alert flashes, stays active or
 * is skipped, including across a config reload. It also checks how InjuryIconRenderer.parseArgb
 * reads colour strings.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffinjury.client.InjuryAlertTracker;
import com.bratedex.ffinjury.client.InjuryAlertTracker.Alert;
import com.bratedex.ffinjury.client.InjuryIconRenderer;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryType;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientRulesTest extends ConsoleTest {
    static final String CLIENT = "config/ffinjury-client.toml";

    @BeforeAll
    static void start() throws Exception {
        boot(CLIENT, "[display]\napplyAlertSeconds = 1.5\n");
    }

    /**
     * Each call builds a new ActiveInjury, so whatever carries over between calls is held by the
     * tracker, not by the injury.
     */
    static Alert sample(String id, int tier, long gameTime) {
        return InjuryAlertTracker.sample(new ActiveInjury(InjuryType.of(id), tier), gameTime);
    }

    @Test
    void applyAlertOnTierRiseOnly() throws IOException {
        // 1.5 s = 30 ticks; the flash covers max(8, 30 / 3) = 10 of them.
        assertTrue(sample("t4_a", 1, 1000).flash());
        // Flash covers ticks 1000 to 1009; tick 1010 is the eleventh and no longer flashes.
        assertTrue(sample("t4_a", 1, 1009).flash());
        assertFalse(sample("t4_a", 1, 1010).flash());
        // The whole alert lasts 30 ticks, so 1029 is still active and 1030 is not.
        assertTrue(sample("t4_a", 1, 1029).active());
        assertFalse(sample("t4_a", 1, 1030).active());

        // A rise from tier 1 to tier 2 starts a new alert.
        assertTrue(sample("t4_a", 2, 2000).flash());
        // Dropping back to tier 1 raises nothing; the later rise to tier 2 flashes again.
        assertFalse(sample("t4_a", 1, 3000).active());
        assertTrue(sample("t4_a", 2, 3100).flash());

        // Mode NONE is written and reloaded to turn alerts off.
        write(CLIENT, "[display]\napplyAlertSeconds = 1.5\napplyAlertMode = \"NONE\"\n");
        run("reload");
        assertFalse(sample("t4_b", 1, 4000).active());
        write(CLIENT, "[display]\napplyAlertSeconds = 1.5\n");
        run("reload");
        assertFalse(sample("t4_b", 1, 4001).active()); // tier 1 was recorded while alerts were off
        assertTrue(sample("t4_b", 2, 4002).flash());
    }

    @Test
    void parseArgb() {
        // Six hex digits get a C0 alpha added in front. Eight digits are taken as given, with "#",
        // "0x" or "0X" prefixes and surrounding spaces accepted.
        assertEquals(0xC0A0B1C2, InjuryIconRenderer.parseArgb("A0B1C2"));
        assertEquals(0x12345678, InjuryIconRenderer.parseArgb("#12345678"));
        assertEquals(0xC000FF00, InjuryIconRenderer.parseArgb("0x00ff00"));
        assertEquals(0x80FF0000, InjuryIconRenderer.parseArgb(" 0X80FF0000 "));
        for (String bad : new String[] {null, "zz1234"}) {
            // Null and non-hex input both give the same default colour.
            assertEquals(0xC0D2B48C, InjuryIconRenderer.parseArgb(bad), bad);
        }
    }
}
