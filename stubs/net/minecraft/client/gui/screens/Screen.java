// Stand-in for Minecraft's Screen: a titled GUI screen sized to the window; Shift is set by the console.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private static boolean shiftDown;
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Lays the screen out for the window size; a plain screen has nothing to place. */
    public void init(int width, int height) {
    }

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
