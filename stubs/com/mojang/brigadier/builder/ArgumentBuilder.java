// Stand-in for Brigadier's literal and argument builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public record ArgumentBuilder<S>(String name, Predicate<S> requirement, ArgumentBuilder<S> argument, ToIntFunction<CommandContext<S>> command) {
    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        return new ArgumentBuilder<>(name, requirement, argument, command);
    }

    /**
     * Keeps one child, replacing any earlier one; Brigadier keeps every child added.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
        return new ArgumentBuilder<>(name, requirement, argument, command);
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        return new ArgumentBuilder<>(name, requirement, argument, command);
    }
}
