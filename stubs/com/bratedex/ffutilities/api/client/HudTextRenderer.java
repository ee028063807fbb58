// Stand-in for the helper library's HudTextRenderer (the maker's own library, not served): draws HUD text in a style.
package com.bratedex.ffutilities.api.client;

import com.bratedex.ffinjury.config.HudTextStyle;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class HudTextRenderer {
    private static final int BLACK = 0xFF000000;

    private HudTextRenderer() {
    }

    public static void draw(GuiGraphics graphics, Font font, String text, int x, int y, int color, HudTextStyle style) {
        switch (style) {
            case NONE -> { }
            case PLAIN -> graphics.drawString(font, text, x, y, color, false);
            case DROP_SHADOW -> graphics.drawString(font, text, x, y, color, true);
            case OUTLINE -> {
                outline(graphics, font, text, x, y);
                graphics.drawString(font, text, x, y, color, false);
            }
            case BOLD -> {
                graphics.drawString(font, text, x, y, color, false);
                graphics.drawString(font, text, x + 1, y, color, false);
            }
            case OUTLINE_SHADOW -> {
                graphics.drawString(font, text, x + 2, y + 2, BLACK, false);
                outline(graphics, font, text, x, y);
                graphics.drawString(font, text, x, y, color, false);
            }
        }
    }

    /** The text in black, one pixel off in each of the four directions. */
    private static void outline(GuiGraphics graphics, Font font, String text, int x, int y) {
        graphics.drawString(font, text, x - 1, y, BLACK, false);
        graphics.drawString(font, text, x + 1, y, BLACK, false);
        graphics.drawString(font, text, x, y - 1, BLACK, false);
        graphics.drawString(font, text, x, y + 1, BLACK, false);
    }
}
