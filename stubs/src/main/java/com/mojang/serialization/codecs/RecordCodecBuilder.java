// Stand-in for DataFixerUpper's RecordCodecBuilder: record codecs from fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    // A field (field, getter) or a finished record (fields, make).
    private MapCodec<F> field;
    private Function<O, F> getter;
    private RecordCodecBuilder<O, ?>[] fields;
    private Function<Object[], O> make;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    private RecordCodecBuilder(RecordCodecBuilder<O, ?>[] fields, Function<Object[], O> make) {
        this.fields = fields;
        this.make = make;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return new Codec<>() {
            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Object[] values = new Object[b.fields.length];
                    for (int i = 0; i < values.length; i++) {
                        // Decoding stops at the first field that fails and returns only its error;
                        // DataFixerUpper's RecordCodecBuilder combines the errors of every failing
                        // field.
                        DataResult r = b.fields[i].field.decode(ops, input, map);
                        if (r.isError()) {
                            return r;
                        }
                        values[i] = r.getOrThrow();
                    }
                    return DataResult.success(b.make.apply(values));
                });
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O value) {
                Map<String, T> out = new LinkedHashMap<>();
                // A field whose encoding fails throws here instead of giving an error DataResult.
                for (RecordCodecBuilder f : b.fields) {
                    f.field.encode(ops, f.getter.apply(value), out);
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public interface Function13<A, B, C, D, E, F, G, H, I, J, K, L, M, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m);
    }

    /**
     * Only groups of three, four and thirteen fields exist here; DataFixerUpper's Instance has
     * group for one to sixteen.
     */
    public static class Instance<O> {
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }

        public <A, B, C, D, E, F, G, H, I, J, K, L, M> P13<O, A, B, C, D, E, F, G, H, I, J, K, L, M> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h,
                RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l,
                RecordCodecBuilder<O, M> m) {
            return new P13<>(a, b, c, d, e, f, g, h, i, j, k, l, m);
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, ?>... fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<A, B, C, O> f) {
            return new RecordCodecBuilder<>(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, ?>... fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<A, B, C, D, O> f) {
            return new RecordCodecBuilder<>(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public record P13<O, A, B, C, D, E, F, G, H, I, J, K, L, M>(RecordCodecBuilder<O, ?>... fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function13<A, B, C, D, E, F, G, H, I, J, K, L, M, O> f) {
            return new RecordCodecBuilder<>(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4],
                    (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10], (L) v[11], (M) v[12]));
        }
    }
}
