/*
 * Client-only entry point, loaded only on the physical client. It adds a config screen, attaches
 * InjuryHudOverlay's registration listener to the mod bus, and logs during client setup.
 */
package com.bratedex.ffinjury;

import com.bratedex.ffinjury.client.InjuryHudOverlay;
import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(value = FFInjury.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = FFInjury.MODID, value = Dist.CLIENT)
public class FFInjuryClient
{
    public FFInjuryClient(IEventBus modEventBus, ModContainer container)
    {
        ConfigScreens.register(container);
        // The listener's event type is taken from register's parameter, so no type is named here.
        modEventBus.addListener(InjuryHudOverlay::register);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {
        FFInjury.LOGGER.info("HELLO FROM CLIENT SETUP - FFInjury");
        FFInjury.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
