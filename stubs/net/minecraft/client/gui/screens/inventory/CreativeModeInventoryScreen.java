// Stand-in for Minecraft's CreativeModeInventoryScreen (195 x 136).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Object> {
    /**
     * The real constructor takes the local player.
     */
    public CreativeModeInventoryScreen() {
        super(Component.literal("Creative Inventory"), 195, 136);
    }
}
