// Modern Industrialization stand-in: text styles.
package aztech.modern_industrialization.util;

import net.minecraft.ChatFormatting;

public class TextHelper {
    public static final ChatFormatting NUMBER_TEXT = ChatFormatting.WHITE;
}
