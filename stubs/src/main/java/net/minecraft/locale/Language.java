// Minecraft stand-in: the language table.
package net.minecraft.locale;

import java.util.*;

public class Language {
    public static final Map<String, String> TABLE = new HashMap<>();
}
