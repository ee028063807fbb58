// Stand-in for Minecraft's survival InventoryScreen (176 x 166).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class InventoryScreen extends AbstractContainerScreen<Object> {
    public InventoryScreen() {
        super(Component.literal("Crafting"), 176, 166);
    }
}
