// Stand-in for Brigadier's ArgumentCommandNode: a node that parses its word with an ArgumentType.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final RequiredArgumentBuilder<S, T> builder;

    public ArgumentCommandNode(RequiredArgumentBuilder<S, T> builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    boolean parse(String word, Map<String, Object> args) throws CommandSyntaxException {
        // Parses one whole word into the args map; Brigadier parses from the shared reader and
        // records a ParsedArgument.
        args.put(name, builder.type.parse(new StringReader(word)));
        return true;
    }

    @Override
    void suggest(CommandContext<S> context, String partial, List<String> out) throws CommandSyntaxException {
        SuggestionsBuilder b = new SuggestionsBuilder(partial);
        var provider = builder.provider;
        (provider != null ? provider.getSuggestions(context, b) : builder.type.listSuggestions(context, b)).join()
                .getList().forEach(s -> out.add(s.getText()));
    }
}
