// Stand-in for NeoForge's ModConfigSpec: typed config values defined through a builder, each with its path, comment, default and check.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.neoforged.fml.config.IConfigSpec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec implements IConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
        for (ConfigValue<?> value : this.values) value.spec = this;
    }

    @Override
    public CommentedConfig createDefaultConfig() {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.defaultForFile());
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        sectionComments.forEach((section, comment) -> {
            if (config.contains(section)) config.setComment(section, comment);
        });
        return config;
    }

    @Override
    public void acceptConfig(UnmodifiableConfig data, String source) {
        for (ConfigValue<?> value : values) value.accept(data, source);
        loaded = true;
    }

    /** A setting of the spec: its path (pushed sections + key), comment, default, and the check a file value must pass. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private ModConfigSpec spec;
        private T value;

        /** reader turns a value read from the file into a setting, or answers null when it fails the check. */
        private ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> reader) {
            this.path = List.copyOf(path);
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Config value read before its file was loaded");
            return value;
        }

        private Object defaultForFile() {
            return defaultValue instanceof Enum<?> e ? e.name() : defaultValue;
        }

        private void accept(UnmodifiableConfig data, String source) {
            String key = String.join(".", path);
            Object raw = data.get(path);
            T read = raw == null ? null : reader.apply(raw);
            if (read != null) {
                value = read;
            } else {
                LOGGER.warn("{}: {} {}, using default {}", source, key,
                        raw == null ? "is missing" : "has invalid value " + raw, defaultValue);
                value = defaultValue;
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        private BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        private IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null);
        }

        @Override
        public int getAsInt() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        private DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, raw -> raw instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        @Override
        public double getAsDouble() {
            return get();
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private EnumValue(List<String> path, String comment, E defaultValue) {
            // Accepts only a string matching a constant's name exactly, while NeoForge's
            // defineEnum by default also accepts the name in other letter case.
            super(path, comment, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(e -> e.name().equals(raw)).findFirst().orElse(null));
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Comment of the next value or pushed section; each line is written to the file as "# line". */
        public Builder comment(String comment) {
            List<String> all = new ArrayList<>(Arrays.stream(comment.split("\n", -1)).map(String::stripTrailing).toList());
            while (!all.isEmpty() && all.get(all.size() - 1).isEmpty()) all.remove(all.size() - 1);
            pendingComment = all.stream().map(line -> " " + line).collect(Collectors.joining("\n"));
            return this;
        }

        public Builder push(String section) {
            currentPath.add(section);
            if (pendingComment != null) sectionComments.put(List.copyOf(currentPath), pendingComment);
            pendingComment = null;
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(pathOf(path), takeComment(null), defaultValue));
        }

        public ConfigValue<String> define(String path, String defaultValue) {
            return add(new ConfigValue<>(pathOf(path), takeComment(null), defaultValue, raw -> raw instanceof String s ? s : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), takeComment("Range: " + min + " ~ " + max), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), takeComment("Range: " + min + " ~ " + max), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            String allowed = Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(pathOf(path), takeComment("Allowed Values: " + allowed), defaultValue));
        }

        /** A list whose every element must pass elementValidator; the empty list is allowed. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            Function<Object, List<? extends T>> reader = raw -> {
                // One failing element makes the whole read fail, so the default list is used;
                // NeoForge instead drops the failing elements and keeps the rest.
                if (!(raw instanceof List<?> list) || !list.stream().allMatch(elementValidator)) return null;
                @SuppressWarnings("unchecked")
                List<? extends T> copy = (List<? extends T>) List.copyOf(list);
                return copy;
            };
            return add(new ConfigValue<>(pathOf(path), takeComment(null), List.copyOf(defaultValue), reader));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unmatched push(): " + String.join(".", currentPath));
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> pathOf(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(key.split("\\.")));
            return path;
        }

        /** The pending comment, with the check's note (range or allowed values) as a last line. */
        private String takeComment(String note) {
            String comment = pendingComment;
            pendingComment = null;
            if (note == null) return comment;
            return comment == null ? " " + note : comment + "\n " + note;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
