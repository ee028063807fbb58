/*
 * Checks the injury icons on the inventory screen and their hover tooltips. The regular HUD is
 * hidden while the screen is open and is drawn again after the screen closes. The tooltip helper
 * runs an inventory command, asserts that both icon backgrounds were drawn, and returns the first
 * tooltip line or "none".
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InventoryHudTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    static String tooltip(String line) {
        String out = run(line);
        // The two injuries get icon backgrounds 25 pixels apart, at y 56 and y 81.
        assertTrue(out.contains("sprite minecraft:container/inventory/effect_background_small 124,56 24x24\n")
                && out.contains(" 124,81 24x24\n"), out);
        return out.lines().filter(l -> l.startsWith("tooltip")).findFirst().orElse("none");
    }

    @Test
    void inventoryShowsIconsAndHoverTooltip() {
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2", "use ffinjury:bandage", "/ffinjury add burn");
        // The plain tooltip gives the name with its tier and the healing and treated states.
        // Holding shift adds the description and the time left: 10m of healing and 15m of bandage
        // treatment.
        assertEquals("tooltip 130,62 Broken Leg (2) [bold #FF8849] | Healing [#FFFFFF] | Treated [#D2B48C]",
                tooltip("inventory 130 62"));
        assertEquals("tooltip 130,62 Broken Leg (2) [bold #FF8849] | A broken bone in the leg."
                + " | Healing for 10m [#FFFFFF] | Treated for 15m [#D2B48C]", tooltip("inventory 130 62 shift"));
        // The untreated burn, hovered at y 104, asks for treatment in orange.
        assertEquals("tooltip 119,104 Burn (1) [bold #FFAA55] | Needs Treatment [#FF8C00]",
                tooltip("inventory 119 104"));
        // At x 117 the pointer is outside every icon's hover area.
        assertEquals("none", tooltip("inventory 117 62"));
        assertEquals("0 draw calls\n", run("hud"));
        run("close");
        assertTrue(run("hud").contains("item minecraft:netherite_boots"));

        // The first alert expires before the clear; the broken leg added while the screen is open
        // is drawn in the alert colour there.
        run("tick 40", "/ffinjury clear", "inventory", "/ffinjury add broken_leg Dev 2");
        assertTrue(run("inventory").contains(" #B0FF1A1A\n"));
        run("close");
    }
}
