/*
 * Three vertical anchor positions: top, center and bottom.
 */
package com.bratedex.ffinjury.config;

public enum HudAnchorVertical {
    TOP,
    CENTER,
    BOTTOM
}
