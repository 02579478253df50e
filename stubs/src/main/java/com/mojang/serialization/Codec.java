// Stand-in for DataFixerUpper's Codec: decodes and encodes values through DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Impl<>(DynamicOps::getStringValue, DynamicOps::createString);
    Codec<Integer> INT = new Impl<>((o, t) -> o.getNumberValue(t).map(Number::intValue), DynamicOps::createNumber);
    Codec<Double> DOUBLE = new Impl<>((o, t) -> o.getNumberValue(t).map(Number::doubleValue), DynamicOps::createNumber);
    Codec<Boolean> BOOL = new Impl<>(DynamicOps::getBooleanValue, DynamicOps::createBoolean);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    default Codec<List<A>> listOf() {
        // The first element that fails fails the whole list with only its message;
        // DataFixerUpper's listOf goes on and returns the errors with a partial list.
        return new Impl<>((o, t) -> o.getList(t).flatMap(items -> {
            List<A> out = new ArrayList<>();
            for (Object item : items) {
                DataResult<A> r = parse(o, item);
                if (r.isError()) {
                    return DataResult.error(r::message);
                }
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        }), (o, list) -> o.createList(list.stream().map(v -> encodeStart(o, v).getOrThrow()).toList()));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return new Impl<>((o, t) -> parse(o, t).flatMap(a -> to.apply(a).map(s -> s)),
                (o, s) -> encodeStart(o, from.apply(s)).getOrThrow());
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(this, name, null); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(this, name, defaultValue); }
}

// The codecs above; a part's encoding error throws.
@SuppressWarnings("unchecked")
record Impl<A>(BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec,
             BiFunction<DynamicOps<Object>, A, Object> enc) implements Codec<A> {
    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return dec.apply((DynamicOps<Object>) ops, input);
    }

    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.success((T) enc.apply((DynamicOps<Object>) ops, value));
    }
}
