/*
 * Checks the draw calls the HUD makes for active injuries. Each injury gets an item icon and an
 * outlined tier numeral, and a treated injury also gets a tan fill and an overlay texture. A newly
 * added injury is first drawn in a red alert colour, which is gone 40 ticks later. Rewriting the
 * client config and reloading switches the HUD to plain text and a left anchor.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    /**
     * Builds the expected output for one outlined numeral: four black copies offset one pixel
     * left, right, up and down, then the red text at the exact spot, five calls in all.
     */
    static String text(String numeral, String at) {
        return String.join("\n", "text \"" + numeral + "\" -1,0 #FF000000 " + at, "text \"" + numeral + "\" 1,0 #FF000000 " + at,
                "text \"" + numeral + "\" 0,-1 #FF000000 " + at, "text \"" + numeral + "\" 0,1 #FF000000 " + at,
                "text \"" + numeral + "\" 0,0 #FFFF5555 " + at) + "\n";
    }

    @Test
    void hudDrawsEachInjuryWithItsNumeralTreatedMarkAndAlertAsConfigured() throws Exception {
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2", "use ffinjury:bandage", "/ffinjury add burn");
        String first = run("hud");
        assertTrue(first.contains(" #B0FF1A1A\n"), first);
        run("tick 40");
        // The 14 calls are the fill, item and blit for the treated leg plus its five text calls,
        // then the burn's item and its five text calls; the untreated burn gets no fill and no
        // overlay.
        assertEquals("fill 97,251..113,267 #C0D2B48C\n"
                + "item minecraft:netherite_boots 97,251\n"
                + "blit ffinjury:textures/gui/treated_overlay.png 101,245 8x8\n"
                + text("II", "@(106.0,261.5,200.0) x0.5")
                + "item minecraft:blaze_powder 72,251\n"
                + text("I", "@(84.0,261.5,200.0) x0.5")
                + "14 draw calls\n", run("hud"));

        write("config/ffinjury-client.toml", "[hud]\ntextStyle = \"PLAIN\"\nanchorHorizontal = \"LEFT\"\n");
        run("reload", "/ffinjury remove burn");
        // PLAIN style draws a single text call, so the treated leg alone takes 4 calls.
        assertEquals("fill -135,251..-119,267 #C0D2B48C\n"
                + "item minecraft:netherite_boots -135,251\n"
                + "blit ffinjury:textures/gui/treated_overlay.png -131,245 8x8\n"
                + "text \"II\" 0,0 #FFFF5555 @(-126.0,261.5,200.0) x0.5\n"
                + "4 draw calls\n", run("hud"));
    }

    @Test
    void anInjuryThatComesBackAlertsAgain() {
        // The burn is drawn, outlives its alert, is removed and the HUD is drawn without it before
        // the burn is added again.
        run("/ffinjury clear", "/ffinjury add burn", "hud", "tick 40", "/ffinjury remove burn", "hud", "/ffinjury add burn");
        assertTrue(run("hud").contains(" #B0FF1A1A\n"));
    }
}
