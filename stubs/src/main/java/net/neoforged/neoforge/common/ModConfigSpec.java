// Stand-in for NeoForge's ModConfigSpec: the sections, keys, defaults, comments and rules of a config file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Here values are filled one at a time through load(), whereas NeoForge reads and corrects the
 * whole file through the spec.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        /**
         * A dotted name stays one section here, whereas NeoForge splits it at each dot.
         */
        public Builder push(String section) {
            currentPath.add(section);
            return this;
        }

        /**
         * Popping with no section open throws IndexOutOfBoundsException here; NeoForge throws
         * IllegalArgumentException.
         */
        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int minimum, int maximum) {
            return define(new IntValue(pathOf(key), defaultValue, comment, minimum, maximum));
        }

        /**
         * newElementSupplier is ignored here; NeoForge uses it to make entries added in its config
         * screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return define(new ConfigValue<>(pathOf(key), defaultValue, comment,
                    rawValue -> rawValue instanceof List<?> rawList && rawList.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> pathOf(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            return List.copyOf(path);
        }

        // A comment belongs to the next value only.
        private <V extends ConfigValue<?>> V define(V configValue) {
            values.add(configValue);
            comment = "";
            return configValue;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public String getComment() {
            return comment;
        }

        // Takes a value read from the file; an invalid or missing one leaves the default and returns false.
        @SuppressWarnings("unchecked")
        public boolean load(Object rawValue) {
            boolean valid = validator.test(rawValue);
            value = valid ? (T) rawValue : defaultValue;
            return valid;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int minimum, int maximum) {
            super(path, defaultValue, comment, rawValue -> rawValue instanceof Integer number && number >= minimum && number <= maximum);
        }
    }
}
