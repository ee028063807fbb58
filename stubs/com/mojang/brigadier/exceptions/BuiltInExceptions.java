// Stand-in for Mojang's brigadier (not served by any registry): built-in errors, in plain words.
package com.mojang.brigadier.exceptions;

/**
 * The messages are worded differently from brigadier's, and integerTooLow and integerTooHigh leave
 * out the value found, which brigadier's messages include.
 */
public class BuiltInExceptions {
    public Dynamic2CommandExceptionType integerTooLow() {
        return new Dynamic2CommandExceptionType((min, found) -> () -> "Number below the minimum " + min);
    }

    public Dynamic2CommandExceptionType integerTooHigh() {
        return new Dynamic2CommandExceptionType((max, found) -> () -> "Number above the maximum " + max);
    }

    public SimpleCommandExceptionType readerExpectedStartOfQuote() {
        return new SimpleCommandExceptionType(() -> "Quoted text must start with a quote mark");
    }

    public SimpleCommandExceptionType readerExpectedEndOfQuote() {
        return new SimpleCommandExceptionType(() -> "Quoted text has no closing quote mark");
    }

    public SimpleCommandExceptionType readerInvalidEscape() {
        return new SimpleCommandExceptionType(() -> "Only a quote mark or a backslash may follow a backslash");
    }

    public SimpleCommandExceptionType readerInvalidInt() {
        return new SimpleCommandExceptionType(() -> "Not a whole number");
    }

    public SimpleCommandExceptionType readerExpectedInt() {
        return new SimpleCommandExceptionType(() -> "Whole number needed");
    }

    public SimpleCommandExceptionType dispatcherUnknownCommand() {
        return new SimpleCommandExceptionType(() -> "Unknown or unfinished command");
    }

    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return new SimpleCommandExceptionType(() -> "Unknown argument");
    }

    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
        return new SimpleCommandExceptionType(() -> "Trailing text after argument");
    }
}
