// Stand-in for Minecraft's Attributes: the vanilla player attributes with their 1.21.1 ids and player defaults.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only the listed attributes, using the player's defaults as each attribute's own. In
 * the game, some of these defaults come from the player's attribute supplier instead.
 */
public final class Attributes {
    private Attributes() {
    }

    public static void bootstrap() {
        register("generic.max_health", 20.0, 1.0, 1024.0);
        register("generic.movement_speed", 0.1, 0.0, 1024.0);
        register("generic.attack_damage", 1.0, 0.0, 2048.0);
        register("generic.attack_speed", 4.0, 0.0, 1024.0);
        register("generic.attack_knockback", 0.0, 0.0, 5.0);
        register("generic.armor", 0.0, 0.0, 30.0);
        register("generic.armor_toughness", 0.0, 0.0, 20.0);
        register("generic.knockback_resistance", 0.0, 0.0, 1.0);
        register("generic.luck", 0.0, -1024.0, 1024.0);
        register("generic.jump_strength", 0.42, 0.0, 32.0);
        register("generic.gravity", 0.08, -1.0, 1.0);
        register("generic.safe_fall_distance", 3.0, -1024.0, 1024.0);
        register("generic.fall_damage_multiplier", 1.0, 0.0, 100.0);
        register("generic.scale", 1.0, 0.0625, 16.0);
        register("player.block_break_speed", 1.0, 0.0, 1024.0);
        register("player.mining_efficiency", 0.0, 0.0, 1024.0);
        register("player.block_interaction_range", 4.5, 0.0, 64.0);
        register("player.entity_interaction_range", 3.0, 0.0, 64.0);
        register("player.sneaking_speed", 0.3, 0.0, 1.0);
    }

    private static void register(String name, double defaultValue, double min, double max) {
        Registry.register(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name),
                new Attribute(defaultValue, min, max));
    }
}
