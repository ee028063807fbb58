/*
 * Three tooltip description modes: default, alt, or none.
 */
package com.bratedex.ffinjury.config;

public enum InventoryTooltipDescription {
    DEFAULT,
    ALT,
    NONE
}
