// Stand-in for FML's ConfigTracker: writes a missing config file with its defaults, or reads the file into the spec.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigTracker {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigTracker.class);

    private ConfigTracker() {
    }

    /** Loads (or re-reads) the config's file; a missing file is first written with the defaults and comments. */
    public static void load(ModConfig config, Path file) {
        IConfigSpec spec = config.getSpec();
        try {
            if (Files.notExists(file)) {
                CommentedConfig defaults = spec.createDefaultConfig();
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                new TomlWriter().write(defaults, file, WritingMode.REPLACE);
                LOGGER.info("Wrote default config {}", file);
                spec.acceptConfig(defaults, config.getFileName());
                return;
            }
            CommentedConfig read;
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(reader);
            }
            // Missing or invalid entries are left as they are in the file on disk, whereas FML's
            // tracker writes the corrected values back to the file.
            spec.acceptConfig(read, config.getFileName());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot load config file " + file, e);
        } catch (ParsingException e) {
            throw new IllegalStateException("Cannot parse config file " + file + ": " + e.getMessage(), e);
        }
    }
}
