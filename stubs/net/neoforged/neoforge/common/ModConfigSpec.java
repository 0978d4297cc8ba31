// Stand-in for NeoForge's ModConfigSpec, kept in TOML by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    // Reads the file, resets missing or invalid values to their defaults, and writes it back.
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.set(config.get(value.path));
                config.set(value.path, value.value);
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public String toString() {
        return values.stream().map(value -> value.path + " = " + value.value).collect(Collectors.joining("\n"));
    }

    public static class ConfigValue<T> {
        String path, comment;
        T defaultValue, value;
        Predicate<Object> valid;

        @SuppressWarnings("unchecked")
        private void set(Object read) {
            value = valid.test(read) ? (T) read : defaultValue;
        }

        /**
         * Null before load; NeoForge throws IllegalStateException instead.
         */
        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        public int getAsInt() {
            return get();
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        /**
         * The comment stays on every later value until replaced; NeoForge's builder applies it to
         * the next value only.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(), path, defaultValue, defaultValue.getClass()::isInstance);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, read -> read instanceof Integer i && i >= min && i <= max);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Predicate<Object> valid) {
            value.path = path;
            value.comment = comment;
            value.defaultValue = defaultValue;
            value.valid = valid;
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }
}
