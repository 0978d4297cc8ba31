// Stand-in for Minecraft's Style: unset parts come from the parent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Only colour and hover; Minecraft's Style holds many more.
 */
public record Style(ChatFormatting color, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, hoverEvent);
    }

    Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
