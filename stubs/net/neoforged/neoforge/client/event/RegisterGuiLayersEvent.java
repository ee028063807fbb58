// Stand-in for NeoForge's RegisterGuiLayersEvent: mods place their GUI layers among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** Ordered bottom to top; vanilla layers are drawn by the game itself, so they carry no layer here. */
    private final List<ResourceLocation> order = new ArrayList<>(VanillaGuiLayers.ALL);
    private final List<LayeredDraw.Layer> layers = new ArrayList<>();

    public RegisterGuiLayersEvent() {
        VanillaGuiLayers.ALL.forEach(id -> layers.add(null));
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = order.indexOf(other);
        if (index < 0) throw new IllegalArgumentException("Unknown GUI layer " + other);
        order.add(index + 1, id);
        layers.add(index + 1, layer);
    }

    /** The mods' layers in drawing order. */
    public List<LayeredDraw.Layer> getModLayers() {
        return layers.stream().filter(l -> l != null).toList();
    }
}
