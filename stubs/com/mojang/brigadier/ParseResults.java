// Stand-in for Mojang's brigadier (not served by any registry): how far a command line was parsed, and the errors met.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    final S source;
    final String input;
    /** The nodes matched in order, each with the input position where its text ends. */
    final List<CommandNode<S>> nodes;
    final List<Integer> ends;
    final Map<String, Object> arguments;
    final Command<S> command;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(S source, String input) {
        this(source, input, List.of(), List.of(), Map.of(), null, new StringReader(input), Map.of());
    }

    private ParseResults(S source, String input, List<CommandNode<S>> nodes, List<Integer> ends,
            Map<String, Object> arguments, Command<S> command, StringReader reader,
            Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.input = input;
        this.nodes = nodes;
        this.ends = ends;
        this.arguments = arguments;
        this.command = command;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    /** A copy with the node appended; its command becomes the one to run. */
    ParseResults<S> withNode(CommandNode<S> node, int end, Object value) {
        List<CommandNode<S>> newNodes = new ArrayList<>(nodes);
        newNodes.add(node);
        List<Integer> newEnds = new ArrayList<>(ends);
        newEnds.add(end);
        Map<String, Object> newArguments = new LinkedHashMap<>(arguments);
        if (node instanceof ArgumentCommandNode) {
            newArguments.put(node.getName(), value);
        }
        return new ParseResults<>(source, input, newNodes, newEnds, newArguments, node.getCommand(), reader,
                exceptions);
    }

    ParseResults<S> withReader(StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        return new ParseResults<>(source, input, nodes, ends, arguments, command, reader, exceptions);
    }

    CommandContext<S> getContext() {
        return new CommandContext<>(source, arguments);
    }

    /** Stands where parsing stopped; anything left to read was not understood. */
    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
