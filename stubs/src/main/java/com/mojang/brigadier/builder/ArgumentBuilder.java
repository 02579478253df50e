// Stand-in for Brigadier's ArgumentBuilder: the fluent base that builds a command node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    // the fields are read by the node built from this
    public final String name;
    public final List<CommandNode<S>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public CommandNode<S> target;

    ArgumentBuilder(String name) { this.name = name; }

    public T then(ArgumentBuilder<S, ?> child) { children.add(child.build()); return (T) this; }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }

    public T executes(Command<S> command) { this.command = command; return (T) this; }

    public T redirect(CommandNode<S> target) { this.target = target; return (T) this; }

    public abstract CommandNode<S> build();
}
