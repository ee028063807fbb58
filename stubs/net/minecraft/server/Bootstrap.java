// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla entries once.
package net.minecraft.server;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        MobEffects.bootstrap();
        Attributes.bootstrap();
        DamageTypes.bootstrap();
        Items.PAPER.builtInRegistryHolder();
    }
}
