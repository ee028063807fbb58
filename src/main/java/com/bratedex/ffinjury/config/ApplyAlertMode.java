/*
 * Four alert choices: both, flash only, shake only, or none.
 */
package com.bratedex.ffinjury.config;

public enum ApplyAlertMode {
    BOTH,
    ONLY_FLASH,
    ONLY_SHAKE,
    NONE
}
