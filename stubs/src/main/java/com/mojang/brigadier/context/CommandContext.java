// Stand-in for Brigadier's CommandContext: the source and the parsed arguments of a command.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> args) {
    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!args.containsKey(name))
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return (V) args.get(name);
    }
}
