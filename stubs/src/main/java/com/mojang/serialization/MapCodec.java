// Stand-in for DataFixerUpper's MapCodec: a named record field, required or with a default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;
    private final A defaultValue;

    MapCodec(Codec<A> codec, String name, A defaultValue) {
        this.codec = codec;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, T input, Map<String, T> fields) {
        T value = fields.get(name);
        if (value == null) {
            return defaultValue != null ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name + " in " + input);
        }
        DataResult<A> r = codec.parse(ops, value);
        return r.isError() ? DataResult.error(() -> name + ": " + r.message()) : r;
    }

    /**
     * The field is always written, even for optionalFieldOf; DataFixerUpper leaves it out when the
     * value equals the default.
     */
    public <T> void encode(DynamicOps<T> ops, A value, Map<String, T> out) {
        out.put(name, codec.encodeStart(ops, value).getOrThrow());
    }
}
