package com.bratedex.ffinjury;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTest {
    @BeforeAll
    static void start() throws Exception {
        boot();
    }

    @Test
    void listAnswersThroughTheBootedMod() {
        assertEquals("Dev: no injuries\n", run("/ffinjury list"));
    }
}
