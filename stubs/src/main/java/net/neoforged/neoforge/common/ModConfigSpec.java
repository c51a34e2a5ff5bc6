// Stand-in for NeoForge 21.1 (not the loader): a config spec built by sections; values outside their range keep the default.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    @Override
    public void acceptConfig(UnmodifiableConfig data) {
        for (ConfigValue<?> value : values) {
            value.load(data.get(value.path));
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Keeps the whole string as one path segment, unlike NeoForge, which splits a dotted name
         * such as a.b into nested sections; define and defineInRange likewise add their key as a
         * single segment.
         */
        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /**
         * Drops the comment, unlike NeoForge, which attaches it to the next section or value
         * written to the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            return path;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        protected T convert(Object raw) {
            @SuppressWarnings("unchecked")
            T cast = (T) raw;
            return cast;
        }

        void load(Object raw) {
            value = raw != null && validator.test(raw) ? convert(raw) : defaultValue;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        protected Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() == n.longValue()
                    && n.longValue() >= min && n.longValue() <= max);
        }

        @Override
        protected Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }
}
