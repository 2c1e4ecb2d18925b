// DataFixerUpper stand-in: a record codec builder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Takes one field only; DataFixerUpper's group takes up to sixteen.
         */
        public <F1> RecordCodecBuilder<O, F1> group(RecordCodecBuilder<O, F1> field1) {
            return field1;
        }
    }

    public MapCodec<O> apply(Instance<O> instance, Function<F, O> constructor) {
        return new MapCodec<>(json -> constructor.apply(codec.decode(json)), (value, json) -> codec.encode(getter.apply(value), json));
    }
}
