// Stand-in for Mojang's brigadier (not served by any registry): a command error, with where in the input it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The text, then ": " and the input from where reading stopped, when the input is known and not all read. */
    @Override
    public String getMessage() {
        String text = message.getString();
        return input == null || cursor >= input.length() ? text : text + ": " + input.substring(cursor);
    }
}
