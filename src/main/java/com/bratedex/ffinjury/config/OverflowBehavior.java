/*
 * Four responses to a full injury list; onLivingDamage switches on each.
 */
package com.bratedex.ffinjury.config;

public enum OverflowBehavior {
    NONE,
    ADVANCE,
    KILL,
    EFFECT
}
