package com.bratedex.ffinjury;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.client.main.Console;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the game console as a user types. The game boots once per test class (surefire gives
 * each class a process of its own), in a fresh game directory holding the files the class wrote.
 */
public abstract class ConsoleTest {
    @TempDir
    protected static Path gameDir;
    protected static Console console;

    /** Writes the given (path, text) pairs into a new game directory, then boots the game in it. */
    protected static void boot(String... pathsAndTexts) throws Exception {
        for (int i = 0; i < pathsAndTexts.length; i += 2) {
            write(pathsAndTexts[i], pathsAndTexts[i + 1]);
        }
        console = Console.start(gameDir);
        console.output();
    }

    protected static void write(String path, String text) throws IOException {
        Path file = gameDir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Runs the lines in order and answers all they printed. */
    protected static String run(String... lines) {
        return Arrays.stream(lines).map(console::run).collect(Collectors.joining());
    }

    protected static ServerPlayer player() {
        return console.player();
    }
}
