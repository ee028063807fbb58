/*
 * Two expansion directions: positive or negative.
 */
package com.bratedex.ffinjury.config;

public enum HudExpandDirection {
    POSITIVE,
    NEGATIVE
}
