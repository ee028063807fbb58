// Stand-in for Minecraft's DamageSources: makes damage sources of registered types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class DamageSources {
    /** Answers null for an id that names no damage type. */
    public DamageSource source(ResourceLocation type) {
        return BuiltInRegistries.DAMAGE_TYPE.getHolder(type).map(DamageSource::new).orElse(null);
    }

    public DamageSource genericKill() {
        return source(ResourceLocation.withDefaultNamespace("generic_kill"));
    }
}
