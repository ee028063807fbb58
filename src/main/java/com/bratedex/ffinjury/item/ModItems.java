/*
 * Registers five bandage items and one creative-mode tab through NeoForge deferred registers keyed
 * by the mod id. Each item is built lazily by its supplier, pairing a stack size and rarity with a
 * BandageQuality tier. The tab reads the items through get(), so both registers must be attached
 * to the mod event bus for any of these holders to resolve.
 */
package com.bratedex.ffinjury.item;

import com.bratedex.ffinjury.FFInjury;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems(FFInjury.MODID);

    // ===== Bandages =====

    public static final DeferredItem<BandageItem> IMPROVISED_BANDAGE =
        ITEMS.register("improvised_bandage", () -> new BandageItem(
            new Item.Properties().stacksTo(16).rarity(Rarity.COMMON),
            BandageQuality.IMPROVISED));

    public static final DeferredItem<BandageItem> BANDAGE =
        ITEMS.register("bandage", () -> new BandageItem(
            new Item.Properties().stacksTo(16).rarity(Rarity.COMMON),
            BandageQuality.STANDARD));

    public static final DeferredItem<BandageItem> STERILIZED_BANDAGE =
        ITEMS.register("sterilized_bandage", () -> new BandageItem(
            new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON),
            BandageQuality.STERILIZED));

    /**
     * Stack limits shrink as the tier rises: 16 for the first three bandages, 8 here and 4 for the
     * ethereal one.
     */
    public static final DeferredItem<BandageItem> CAUTERIZING_BANDAGE =
        ITEMS.register("cauterizing_bandage", () -> new BandageItem(
            new Item.Properties().stacksTo(8).rarity(Rarity.RARE),
            BandageQuality.CAUTERIZING));

    public static final DeferredItem<BandageItem> ETHEREAL_BANDAGE =
        ITEMS.register("ethereal_bandage", () -> new BandageItem(
            new Item.Properties().stacksTo(4).rarity(Rarity.EPIC),
            BandageQuality.ETHEREAL));

    // ===== Creative tab =====

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, FFInjury.MODID);

    /**
     * The icon and displayItems lambdas run only when the tab is built or shown, after item
     * registration, so calling get() inside them is valid.
     */
    public static final Supplier<CreativeModeTab> FF_INJURY_TAB =
        CREATIVE_MODE_TABS.register("ffinjury_tab", () ->
            CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.ffinjury"))
                .icon(() -> BANDAGE.get().getDefaultInstance())
                .displayItems((params, output) -> {
                    // The order of these accept calls sets the order shown in the tab, from
                    // improvised up to ethereal.
                    output.accept(IMPROVISED_BANDAGE.get());
                    output.accept(BANDAGE.get());
                    output.accept(STERILIZED_BANDAGE.get());
                    output.accept(CAUTERIZING_BANDAGE.get());
                    output.accept(ETHEREAL_BANDAGE.get());
                })
                .build()
        );
}
