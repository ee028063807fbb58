/*
 * Checks that the active-injury cap shown by /ffinjury details comes from maxActiveInjuries in the
 * world's server config file, and that rewriting the file and running reload changes it.
 */
package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot("world/serverconfig/ffinjury-server.toml", "[general]\nmaxActiveInjuries = 5\n");
    }

    @Test
    void settingsComeFromTheFilesAndReload() throws Exception {
        run("/ffinjury clear", "/ffinjury add broken_leg Dev 2");
        assertTrue(run("/ffinjury details").contains("Active injuries: 1/5\n"));
        write("world/serverconfig/ffinjury-server.toml", "[general]\nmaxActiveInjuries = 4\n");
        // Only the file changed since the last check, so the cap moving from 5 to 4 can only come
        // from the reload.
        run("reload");
        assertTrue(run("/ffinjury details").contains("Active injuries: 1/4\n"));
    }
}
