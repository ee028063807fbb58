// Stand-in for Minecraft's BuiltInRegistries, filled with the vanilla entries the mod and its data name.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Holds only these five vanilla registries, where Minecraft has many more.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, Item::builtInRegistryHolder);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<DamageType> DAMAGE_TYPE = new Registry<>(Registries.DAMAGE_TYPE, null);

    /** Every registry, in the order the loader fires registration. */
    public static final List<Registry<?>> REGISTRIES =
            List.of(NeoForgeRegistries.ATTACHMENT_TYPES, ITEM, MOB_EFFECT, ATTRIBUTE, CREATIVE_MODE_TAB, DAMAGE_TYPE);

    private BuiltInRegistries() {
    }
}
