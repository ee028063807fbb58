// Stand-in for the helper library's HudPlacement (the maker's own library, not served): anchors a HUD icon on the screen.
package com.bratedex.ffutilities.api.hud;

import com.bratedex.ffinjury.config.HudAnchorHorizontal;
import com.bratedex.ffinjury.config.HudAnchorVertical;

public final class HudPlacement {
    private HudPlacement() {
    }

    /** LEFT starts at 0, MIDDLE centres the icon, RIGHT puts it against the right edge; the offset is added. */
    public static int anchorX(int screenWidth, int iconSize, HudAnchorHorizontal anchor, int offset) {
        return switch (anchor) {
            case LEFT -> 0;
            case MIDDLE -> (screenWidth - iconSize) / 2;
            case RIGHT -> screenWidth - iconSize;
        } + offset;
    }

    /** TOP starts at 0, CENTER centres the icon, BOTTOM puts it against the bottom edge; the offset is added. */
    public static int anchorY(int screenHeight, int iconSize, HudAnchorVertical anchor, int offset) {
        return switch (anchor) {
            case TOP -> 0;
            case CENTER -> (screenHeight - iconSize) / 2;
            case BOTTOM -> screenHeight - iconSize;
        } + offset;
    }
}
