// Stand-in for Brigadier's LiteralCommandNode: a node matched by its exact name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(LiteralArgumentBuilder<S> builder) { super(builder); }

    @Override
    boolean parse(String word, Map<String, Object> args) { return word.equals(name); }

    @Override
    void suggest(CommandContext<S> context, String partial, List<String> out) {
        // The match is case-sensitive here; Brigadier compares the lower-cased name and partial
        // word.
        if (name.startsWith(partial)) out.add(name);
    }
}
