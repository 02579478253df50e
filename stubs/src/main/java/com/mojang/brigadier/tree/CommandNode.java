// Stand-in for Brigadier's CommandNode: a node of the command tree, read from its builder.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public abstract class CommandNode<S> {
    final String name;
    private final ArgumentBuilder<S, ?> builder;
    private final List<CommandNode<S>> children;

    CommandNode(ArgumentBuilder<S, ?> builder) {
        this.builder = builder;
        name = builder.name;
        // a redirect node goes on with its target's children
        children = builder.target != null ? builder.target.children : new ArrayList<>();
        // Brigadier throws when a redirected builder has children; here they are added to the
        // target's shared list.
        builder.children.forEach(this::addChild);
    }

    /**
     * A second child with a name already present becomes a second node here; Brigadier merges it
     * into the existing child.
     */
    public void addChild(CommandNode<S> child) {
        children.add(child);
        // literals are tried before arguments
        children.sort(Comparator.comparing(c -> c instanceof ArgumentCommandNode));
    }

    public Command<S> getCommand() { return builder.command; }

    public CommandNode<S> next(String word, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        for (CommandNode<S> child : children) {
            try {
                if (child.canUse(source) && child.parse(word, args)) return child;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        // only the root has an empty name
        throw error != null ? error
                : new CommandSyntaxException(name.isEmpty() ? "Unknown command" : "Incorrect argument for command");
    }

    public void suggestNext(CommandContext<S> context, String partial, List<String> out) throws CommandSyntaxException {
        for (CommandNode<S> child : children)
            if (child.canUse(context.getSource())) child.suggest(context, partial, out);
    }

    private boolean canUse(S source) { return builder.requirement.test(source); }

    abstract boolean parse(String word, Map<String, Object> args) throws CommandSyntaxException;

    abstract void suggest(CommandContext<S> context, String partial, List<String> out) throws CommandSyntaxException;
}
