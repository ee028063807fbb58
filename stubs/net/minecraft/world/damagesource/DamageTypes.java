// Stand-in for Minecraft's damage types: the vanilla ids, registered with their message ids.
package net.minecraft.world.damagesource;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only part of the vanilla damage types into a built-in registry, each with just a
 * message id. In the game they are data-pack registry entries that also carry exhaustion and
 * scaling.
 */
public final class DamageTypes {
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("in_fire", "inFire"), Map.entry("on_fire", "onFire"), Map.entry("lava", "lava"),
            Map.entry("hot_floor", "hotFloor"), Map.entry("in_wall", "inWall"), Map.entry("drown", "drown"),
            Map.entry("starve", "starve"), Map.entry("cactus", "cactus"), Map.entry("fall", "fall"),
            Map.entry("fly_into_wall", "flyIntoWall"), Map.entry("fell_out_of_world", "outOfWorld"),
            Map.entry("generic", "generic"), Map.entry("generic_kill", "genericKill"), Map.entry("magic", "magic"),
            Map.entry("wither", "wither"), Map.entry("freeze", "freeze"), Map.entry("lightning_bolt", "lightningBolt"),
            Map.entry("mob_attack", "mob"), Map.entry("player_attack", "player"), Map.entry("arrow", "arrow"),
            Map.entry("trident", "trident"), Map.entry("mob_projectile", "mob"), Map.entry("thrown", "thrown"),
            Map.entry("explosion", "explosion"), Map.entry("player_explosion", "explosion.player"),
            Map.entry("thorns", "thorns"), Map.entry("sting", "sting"), Map.entry("falling_block", "fallingBlock"));

    private DamageTypes() {
    }

    public static void bootstrap() {
        VANILLA.forEach((name, msgId) -> Registry.register(BuiltInRegistries.DAMAGE_TYPE,
                ResourceLocation.withDefaultNamespace(name), new DamageType(msgId)));
    }
}
