/*
 * Eight icon background choices, including none and a dark fill.
 */
package com.bratedex.ffinjury.config;

public enum InjuryIconBackground {
    NONE,
    POTION_EFFECT,
    POTION_EFFECT_AMBIENT,
    INVENTORY_EFFECT,
    SLOT,
    OFFHAND,
    HOTBAR_SELECTION,
    DARK
}
