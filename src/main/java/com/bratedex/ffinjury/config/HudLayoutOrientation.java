/*
 * Two layout orientations: horizontal or vertical.
 */
package com.bratedex.ffinjury.config;

public enum HudLayoutOrientation {
    HORIZONTAL,
    VERTICAL
}
