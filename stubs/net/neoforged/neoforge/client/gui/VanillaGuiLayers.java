// Stand-in for NeoForge's VanillaGuiLayers: the ids of the game's own GUI layers, bottom to top.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, CHAT);

    private VanillaGuiLayers() {
    }
}
