package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        // Only the server file is given; the client file is written on first start.
        boot("world/serverconfig/ffinjury-server.toml", "[general]\nmaxActiveInjuries = 5\n");
    }

    private static long numerals(String hud) {
        return hud.lines().filter(line -> line.startsWith("text \"II\"")).count();
    }

    @Test
    void settingsComeFromTheFilesAndReload() throws Exception {
        String client = Files.readString(gameDir.resolve("config/ffinjury-client.toml"));
        assertTrue(client.contains("# Text style for Roman-numeral severity labels") && client.contains("textStyle = \"OUTLINE\""));
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2");
        assertTrue(run("/ffinjury details").contains("Active injuries: 1/5\n"));
        assertEquals(5, numerals(run("hud")));

        // Out of its range 1..20, the cap keeps its default of 3.
        write("world/serverconfig/ffinjury-server.toml", "[general]\nmaxActiveInjuries = 50\n");
        write("config/ffinjury-client.toml", "[hud]\ntextStyle = \"PLAIN\"\n");
        run("reload");
        assertTrue(run("/ffinjury details").contains("Active injuries: 1/3\n"));
        assertEquals(1, numerals(run("hud")));
        assertTrue(run("configscreen").startsWith("FFInjury Configuration\n"));
    }
}
