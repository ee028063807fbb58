/*
 * Acts as the mod's common entry point. The constructor registers attachments, items, creative
 * tabs and both config specs on the mod bus, and puts this instance on the game bus. Server config
 * loads and reloads, as well as server start, each rebuild DamageInjuryTables and clear
 * InjuryStatusApplier's cache, so both follow the current server settings.
 */
package com.bratedex.ffinjury;

import com.bratedex.ffinjury.injury.DamageInjuryTables;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryRegistry;
import com.bratedex.ffinjury.injury.InjuryStatusApplier;
import com.bratedex.ffinjury.item.ModItems;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(FFInjury.MODID)
public class FFInjury
{
    public static final String MODID = "ffinjury";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes in the mod bus. Deferred registers must be attached here, before registry
     * events fire, or their entries would never be registered.
     */
    public FFInjury(IEventBus modEventBus, ModContainer modContainer)
    {
        modEventBus.addListener(this::commonSetup);

        InjuryAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_MODE_TABS.register(modEventBus);
        // Registering this instance lets the non-static onServerStarting receive game-bus events.
        NeoForge.EVENT_BUS.register(this);

        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        modEventBus.addListener(this::onConfigLoad);
        modEventBus.addListener(this::onConfigReload);
    }

    private void commonSetup(FMLCommonSetupEvent event)
    {
        LOGGER.info("HELLO FROM COMMON SETUP - FFInjury");
    }

    private void onConfigLoad(ModConfigEvent.Loading event)
    {
        // The reference comparison filters out client config events, which arrive as the same
        // event type, so only server config changes trigger the rebuild.
        if (event.getConfig().getSpec() == Config.SERVER_SPEC)
        {
            DamageInjuryTables.reload();
            InjuryStatusApplier.invalidateCache();
        }
    }

    private void onConfigReload(ModConfigEvent.Reloading event)
    {
        if (event.getConfig().getSpec() == Config.SERVER_SPEC)
        {
            DamageInjuryTables.reload();
            InjuryStatusApplier.invalidateCache();
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        // The same refresh also runs at server start, so the tables are rebuilt when a world
        // launches even without a new config event.
        DamageInjuryTables.reload();
        InjuryStatusApplier.invalidateCache();
        LOGGER.info("FFInjury server starting — {} injury definitions loaded",
                InjuryRegistry.all().size());
    }
}
