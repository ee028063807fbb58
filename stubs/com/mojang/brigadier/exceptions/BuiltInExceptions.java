// Stand-in for Mojang's brigadier (not served by any registry): built-in errors, in the game's words.
package com.mojang.brigadier.exceptions;

public class BuiltInExceptions {
    public Dynamic2CommandExceptionType integerTooLow() {
        return new Dynamic2CommandExceptionType(
                (min, found) -> () -> "Integer must not be less than " + min + ", found " + found);
    }

    public Dynamic2CommandExceptionType integerTooHigh() {
        return new Dynamic2CommandExceptionType(
                (max, found) -> () -> "Integer must not be more than " + max + ", found " + found);
    }

    public SimpleCommandExceptionType readerExpectedStartOfQuote() {
        return new SimpleCommandExceptionType(() -> "Expected quote to start a string");
    }

    public SimpleCommandExceptionType readerExpectedEndOfQuote() {
        return new SimpleCommandExceptionType(() -> "Unclosed quoted string");
    }

    public DynamicCommandExceptionType readerInvalidEscape() {
        return new DynamicCommandExceptionType(c -> () -> "Invalid escape sequence '\\" + c + "' in quoted string");
    }

    public DynamicCommandExceptionType readerInvalidInt() {
        return new DynamicCommandExceptionType(value -> () -> "Invalid integer '" + value + "'");
    }

    public SimpleCommandExceptionType readerExpectedInt() {
        return new SimpleCommandExceptionType(() -> "Expected integer");
    }

    public SimpleCommandExceptionType dispatcherUnknownCommand() {
        return new SimpleCommandExceptionType(() -> "Unknown or incomplete command, see below for error");
    }

    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return new SimpleCommandExceptionType(() -> "Incorrect argument for command");
    }

    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
        return new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");
    }
}
