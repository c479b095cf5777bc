// Plain stand-in for Forge's ForgeConfigSpec: a tree of value specs in declaration order, built with the
// define calls that mods make, that corrects loaded data to its defaults and comments.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final UnmodifiableConfig spec;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(UnmodifiableConfig spec, Map<List<String>, String> levelComments) {
        this.spec = spec;
        this.levelComments = levelComments;
    }

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    public void afterReload() {
        // Values are read from the data when asked for, so there is no cache to clear.
    }

    /** Sets missing or invalid values to their default, writes the comments, and marks the spec loaded. */
    public void acceptConfig(CommentedConfig data) {
        // Keys in the data that have no spec are left in place here, while Forge's correction
        // removes such unknown entries.
        correct(spec, data, new ArrayList<>());
        childConfig = data;
    }

    private void correct(UnmodifiableConfig node, CommentedConfig data, List<String> path) {
        for (UnmodifiableConfig.Entry entry : node.entrySet()) {
            path.add(entry.getKey());
            String comment;
            if (entry.getValue() instanceof ValueSpec valueSpec) {
                if (!valueSpec.test(data.get(path))) {
                    data.set(path, valueSpec.getDefault());
                }
                comment = valueSpec.getComment();
            } else {
                correct(entry.getValue(), data, path);
                comment = levelComments.get(path);
            }
            if (comment != null) {
                data.setComment(path, comment);
            }
            path.removeLast();
        }
    }

    /**
     * Holds only the path, unlike Forge's ConfigValue, which also reads and writes the loaded
     * value through get and set.
     */
    public record ConfigValue<T>(List<String> path) {
    }

    public static class ValueSpec {
        private final String comment;
        private final Object defaultValue;
        private final Class<?> clazz;
        private final Range<?> range;
        private final Predicate<Object> validator;

        private ValueSpec(String comment, Object defaultValue, Class<?> clazz, Range<?> range, Predicate<Object> validator) {
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.clazz = clazz;
            this.range = range;
            this.validator = validator;
        }

        public String getComment() {
            return comment;
        }

        public Object getDefault() {
            return defaultValue;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public Range<?> getRange() {
            return range;
        }

        public boolean test(Object value) {
            return validator.test(value);
        }
    }

    public record Range<V extends Comparable<? super V>>(Class<V> clazz, V min, V max) implements Predicate<Object> {
        @Override
        public boolean test(Object value) {
            return clazz.isInstance(value) && min.compareTo(clazz.cast(value)) <= 0 && max.compareTo(clazz.cast(value)) >= 0;
        }

        @Override
        public String toString() {
            return min + " ~ " + max;
        }
    }

    public static class Builder {
        private final Config spec = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) {
                levelComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            currentPath.removeLast();
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, null, null, defaultValue.getClass()::isInstance);
        }

        public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            // The range is not added to the value's comment here; Forge appends a "Range:" line
            // built from the range to the comment it writes.
            return define(name, defaultValue, Integer.class, range, range);
        }

        public ConfigValue<Double> defineInRange(String name, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return define(name, defaultValue, Double.class, range, range);
        }

        /** Accepts a constant of the enum, or its name as a loaded file holds it. */
        public <E extends Enum<E>> ConfigValue<E> defineEnum(String name, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            return define(name, defaultValue, type, null, value -> type.isInstance(value)
                    || Arrays.stream(type.getEnumConstants()).anyMatch(constant -> constant.name().equals(value)));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(name, defaultValue, List.class, null,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <T> ConfigValue<T> define(String name, T defaultValue, Class<?> clazz, Range<?> range, Predicate<Object> validator) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            spec.set(path, new ValueSpec(comment, defaultValue, clazz, range, validator));
            comment = null;
            return new ConfigValue<>(path);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(spec, levelComments);
        }
    }
}
