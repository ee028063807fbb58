/*
 * Six text styles, ranging from none and plain to outline-with-shadow.
 */
package com.bratedex.ffinjury.config;

public enum HudTextStyle {
    NONE,
    PLAIN,
    DROP_SHADOW,
    OUTLINE,
    BOLD,
    OUTLINE_SHADOW
}
