// Stand-in for Minecraft's MobEffects: the vanilla effect types, registered by id.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers a plain MobEffect with no behaviour under each listed id, where the game's effects
 * carry a category, colour and modifiers.
 */
public final class MobEffects {
    private static final List<String> VANILLA = List.of("speed", "slowness", "haste", "mining_fatigue", "strength",
            "instant_health", "instant_damage", "jump_boost", "nausea", "regeneration", "resistance",
            "fire_resistance", "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness",
            "poison", "wither", "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
            "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness");

    private MobEffects() {
    }

    public static void bootstrap() {
        for (String name : VANILLA) {
            Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), new MobEffect());
        }
    }
}
