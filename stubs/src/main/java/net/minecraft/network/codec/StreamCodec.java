// Minecraft stand-in: a network codec.
package net.minecraft.network.codec;

import java.util.function.*;

public record StreamCodec<B, V>(BiConsumer<B, V> encoder, Function<B, V> decoder) {
    public V decode(B buffer) {
        return decoder.apply(buffer);
    }

    public void encode(B buffer, V value) {
        encoder.accept(buffer, value);
    }

    /**
     * One field only; Minecraft overloads composite for several.
     */
    public static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, Function<T1, C> factory) {
        return new StreamCodec<>((buffer, value) -> codec1.encode(buffer, getter1.apply(value)), buffer -> factory.apply(codec1.decode(buffer)));
    }
}
