// Stand-in for Minecraft's ChatFormatting: the colours used.
package net.minecraft;

public enum ChatFormatting { RED, GOLD, YELLOW, GREEN, AQUA, DARK_BLUE, DARK_PURPLE }
