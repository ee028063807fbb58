// Stand-in for Mojang's brigadier (not served by any registry): the command tree, with parsing, running and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the line for the source and runs the command of the last node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.nodes.isEmpty()) {
                throw ERRORS.dispatcherUnknownCommand().createWithContext(reader);
            }
            throw ERRORS.dispatcherUnknownArgument().createWithContext(reader);
        }
        if (parse.command == null) {
            throw ERRORS.dispatcherUnknownCommand().createWithContext(reader);
        }
        return parse.command.run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new ParseResults<>(source, input));
    }

    /**
     * Tries each child usable by the source at the reader, descending past a space into the next
     * word. Of the ways found, the one reading the whole line wins, then one without errors.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, ParseResults<S> sofar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(sofar.source)) {
                continue;
            }
            StringReader reader = new StringReader(original);
            ParseResults<S> next;
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw ERRORS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
                }
                next = sofar.withNode(child, reader.getCursor(), value);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, next));
            } else {
                potentials.add(next.withReader(reader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            return potentials.stream()
                    .min(Comparator.comparing((ParseResults<S> p) -> p.getReader().canRead())
                            .thenComparing(p -> !p.getExceptions().isEmpty()))
                    .orElseThrow();
        }
        return sofar.withReader(original, errors);
    }

    /**
     * Completions for the end of the parsed line: the children (usable by the source) of the node
     * before the last, partly typed word, each offering what starts with that word.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int last = parse.nodes.size() - 1;
        CommandNode<S> parent = root;
        int start = 0;
        if (last >= 0 && parse.ends.get(last) < parse.input.length()) {
            parent = parse.nodes.get(last);
            start = parse.ends.get(last) + 1;
        } else if (last >= 1) {
            parent = parse.nodes.get(last - 1);
            start = parse.ends.get(last - 1) + 1;
        }
        CommandContext<S> context = parse.getContext();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(parse.input, start)));
            } catch (CommandSyntaxException e) {
                // A provider that cannot read the context offers nothing, as in the game.
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> new Suggestions(futures.stream()
                        .flatMap(future -> future.join().getList().stream()).toList()));
    }
}
