// DataFixerUpper stand-in: a JSON codec.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.function.Function;

public record Codec<A>(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
    public MapCodec<A> fieldOf(String name) {
        // A missing field reaches the decoder as null; DataFixerUpper reports an error.
        return new MapCodec<>(json -> decoder.apply(json.get(name)), (value, json) -> json.add(name, encoder.apply(value)));
    }
}
