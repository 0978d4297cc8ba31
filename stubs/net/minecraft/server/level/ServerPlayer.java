// Stand-in for Minecraft's ServerPlayer; its chat is standard output.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public record ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
    public Component getDisplayName() {
        return Component.literal(name);
    }

    public float distanceTo(ServerPlayer other) {
        return (float) Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z);
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    // Prints "[name] text", then each hover text in brackets.
    public void sendSystemMessage(Component message, boolean overlay) {
        // A hover text repeated across parts is printed only once.
        Set<String> line = new LinkedHashSet<>(List.of("[" + name + "] " + message.getString()));
        message.visit((style, text) -> {
            if (style.hoverEvent() != null) line.add("(" + style.hoverEvent().value().getString() + ")");
            return Optional.empty();
        }, Style.EMPTY);
        System.out.println(String.join(" ", line));
    }
}
