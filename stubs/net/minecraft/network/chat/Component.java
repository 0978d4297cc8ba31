// Stand-in for Minecraft's chat Component: a text, its style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public class Component {
    final String text;
    final List<Component> siblings = new ArrayList<>();
    Style style = Style.EMPTY;

    Component(String text) {
        this.text = text;
    }

    public static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    public static MutableComponent empty() {
        return literal("");
    }

    public String getString() {
        return text + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    public Style getStyle() {
        return style;
    }

    public MutableComponent copy() {
        MutableComponent copy = literal(text).setStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    // Gives the consumer each part's style, merged over the parent's, and text until it returns a result.
    public <T> Optional<T> visit(BiFunction<Style, String, Optional<T>> consumer, Style parent) {
        Style merged = style.applyTo(parent);
        Optional<T> result = consumer.apply(merged, text);
        for (int i = 0; i < siblings.size() && result.isEmpty(); i++)
            result = siblings.get(i).visit(consumer, merged);
        return result;
    }
}
