// Stand-in for Minecraft's Items: the vanilla items the mod, its config and data name.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties()));
    public static final Item MILK_BUCKET =
            register("milk_bucket", new MilkBucketItem(new Item.Properties().useDuration(32)));
    public static final Item ENCHANTED_GOLDEN_APPLE =
            register("enchanted_golden_apple", new Item(new Item.Properties().useDuration(32)));

    static {
        // Items named only by their ids, so they need no field.
        for (String name : List.of("leather_boots", "iron_boots", "netherite_boots", "leather_chestplate",
                "iron_chestplate", "golden_helmet", "redstone", "blaze_powder")) {
            register(name, new Item(new Item.Properties()));
        }
    }

    private Items() {
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
