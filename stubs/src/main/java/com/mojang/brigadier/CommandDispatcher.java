// Stand-in for Brigadier's CommandDispatcher: runs and completes space-separated commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

/**
 * Splits the input on single spaces and walks one child per word, whereas Brigadier reads with a
 * StringReader cursor and can parse quoted strings.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = LiteralArgumentBuilder.<S>literal("").build();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : input.split(" ")) node = node.next(word, source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        Map<String, Object> args = new HashMap<>();
        List<String> out = new ArrayList<>();
        try {
            CommandNode<S> node = root;
            for (int i = 0; i < words.length - 1; i++) node = node.next(words[i], source, args);
            node.suggestNext(new CommandContext<>(source, args), words[words.length - 1], out);
        } catch (CommandSyntaxException e) {
            // an earlier word does not parse
        }
        return out;
    }
}
