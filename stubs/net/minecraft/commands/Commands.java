// Stand-in for Minecraft's Commands: node builders.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class Commands {
    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, source -> true, null, null);
    }

    /**
     * Type ignored: argument takes rest of line.
     */
    public static ArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        return literal(name);
    }
}
