// Stand-in for the helper library's ConfigScreens (the maker's own library, not served): the mod's settings screen.
package com.bratedex.ffutilities.api.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ConfigScreens {
    private ConfigScreens() {
    }

    /** Lets the Mods list open NeoForge's config screen for this mod. */
    public static void register(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, () -> ConfigurationScreen::new);
    }
}
