/*
 * Three horizontal anchor positions: left, middle and right.
 */
package com.bratedex.ffinjury.config;

public enum HudAnchorHorizontal {
    LEFT,
    MIDDLE,
    RIGHT
}
