// Minecraft stand-in: chat colours.
package net.minecraft;

public enum ChatFormatting {
    WHITE, LIGHT_PURPLE
}
