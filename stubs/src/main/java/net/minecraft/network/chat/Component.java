// Minecraft stand-in: a chat text.
package net.minecraft.network.chat;

import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(Supplier<String> text, ChatFormatting style) {
    public static Component literal(String text) {
        return new Component(() -> text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(() -> String.format(Language.TABLE.getOrDefault(key, key),
                Stream.of(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()), null);
    }

    public Component withStyle(ChatFormatting style) {
        return new Component(text, style);
    }

    public String getString() {
        return text.get();
    }
}
