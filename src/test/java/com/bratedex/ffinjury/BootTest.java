/*
 * Boots the game once while capturing standard output. It then checks the common and client setup
 * log lines, the definition count, and the creative tab contents. It also checks that both config
 * files were written with their comments, that the player starts uninjured, and that the config
 * screen opens.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BootTest extends ConsoleTest {
    static String log;

    @BeforeAll
    static void start() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes every line printed during boot reach the buffer.
        System.setOut(new PrintStream(captured, true));
        try {
            boot();
        } finally {
            // Restored in finally, so later test output goes to the real console even if boot
            // throws.
            System.setOut(out);
        }
        log = captured.toString();
    }

    @Test
    void bootConstructsBothModsAndRegistersEverything() throws Exception {
        assertTrue(log.contains("HELLO FROM COMMON SETUP - FFInjury"), log);
        assertTrue(log.contains("HELLO FROM CLIENT SETUP - FFInjury"), log);
        // Eight definitions, matching the eight ids that the command tests list.
        assertTrue(log.contains("FFInjury server starting — 8 injury definitions loaded"), log);
        // Bandages appear in BandageQuality order, from improvised to ethereal.
        assertEquals("FFInjury (icon Bandage): Improvised Bandage, Bandage, Sterilized Bandage, Cauterizing Bandage, Ethereal Bandage\n",
                run("tab"));
        assertTrue(Files.readString(gameDir.resolve("world/serverconfig/ffinjury-server.toml"))
                .contains("# Maximum number of different injuries a player can have at once."));
        assertTrue(Files.readString(gameDir.resolve("config/ffinjury-client.toml"))
                .contains("# Whether to show visual indicators for active injuries on the HUD."));
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
        assertTrue(run("configscreen").startsWith("FFInjury Configuration\n"));
    }
}
