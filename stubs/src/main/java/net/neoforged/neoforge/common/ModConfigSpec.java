// Stand-in for NeoForge's ModConfigSpec: typed values in [section] key = value files, defaults written with their comments.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Reads the file; a missing file is written with the defaults, a missing or bad value keeps its default.
    public void load(Path file) {
        try {
            if (!Files.exists(file)) {
                StringBuilder out = new StringBuilder();
                String section = "";
                for (ConfigValue<?> value : values) {
                    if (!value.section.equals(section)) out.append(out.length() == 0 ? "" : "\n").append('[').append(section = value.section).append("]\n");
                    out.append("\t# ").append(value.comment).append("\n\t").append(value.key).append(" = ").append(value.defaultValue).append('\n');
                }
                Files.createDirectories(file.getParent());
                Files.writeString(file, out);
            }
            Map<String, String> read = new HashMap<>();
            String section = "";
            for (String line : Files.readAllLines(file)) {
                line = line.strip();
                // Lines are split by hand, so TOML quoting, arrays and inline tables are not
                // understood, only plain key = value.
                if (line.startsWith("[") && line.endsWith("]")) section = line.substring(1, line.length() - 1).strip();
                else if (!line.startsWith("#") && line.contains("=")) {
                    String[] pair = line.split("=", 2);
                    read.put(section + "." + pair[0].strip(), pair[1].replaceAll("#.*", "").strip());
                }
            }
            // Unlike NeoForge, corrected or missing entries are not written back to the file.
            values.forEach(value -> value.load(read.get(value.section + "." + value.key)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ModConfigSpec(values));
        }

        public Builder push(String section) {
            // Adds the name as one section even if it holds dots, which NeoForge splits into
            // nested levels.
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, text -> text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, text -> {
                try {
                    int value = Integer.parseInt(text);
                    return value >= min && value <= max ? value : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }

        private <T, V extends ConfigValue<T>> V add(V entry, String key, T defaultValue, Function<String, T> parser) {
            ConfigValue<T> value = entry;
            value.section = String.join(".", path);
            value.key = key;
            value.comment = comment;
            value.defaultValue = value.value = defaultValue;
            value.parser = parser;
            comment = "";
            values.add(value);
            return entry;
        }
    }

    public static class ConfigValue<T> {
        private String section;
        private String key;
        private String comment;
        private T defaultValue;
        private T value;
        private Function<String, T> parser;

        public T get() {
            // Returns the default before load, where NeoForge throws if the config is not yet
            // loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        private void load(String text) {
            T parsed = text == null ? null : parser.apply(text);
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
