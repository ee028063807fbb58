// Stand-in for NeoForge's ConfigurationScreen: titled for the mod, it offers each of the mod's config files.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getDisplayName() + " Configuration"));
        this.mod = mod;
    }

    /** One entry per registered config file, e.g. "Server Settings: ffinjury-server.toml". */
    public List<String> getEntries() {
        return mod.getConfigs().stream().map(ConfigurationScreen::entry).toList();
    }

    private static String entry(ModConfig config) {
        String type = config.getType().name();
        return type.charAt(0) + type.substring(1).toLowerCase() + " Settings: " + config.getFileName();
    }
}
