/*
 * Converts config values between objects and editor text, choosing how to read text by the runtime
 * type of the entry's default: Boolean, Integer, Long, Double, enum, List or, for anything else,
 * the raw text. parse wraps the private read and turns its IllegalArgumentException messages and
 * any validator rejection into a ParseResult. suggestions offers fixed choices for booleans and
 * enums.
 */
package dev.khalid.configworkshop.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Turns config values into editor text and back. The text is read as the type of the default value.
 */
public final class ValueCodec {
    private ValueCodec() {
    }

    /**
     * Enums give their constant name rather than toString, so read can match them back. Lists join
     * each item's own format with a comma and a space, so [a, READ, 1] gives "a, READ, 1".
     */
    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Enum<?> constant) {
            return constant.name();
        }
        if (value instanceof List<?> list) {
            return list.stream().map(ValueCodec::format).collect(Collectors.joining(", "));
        }
        return String.valueOf(value);
    }

    /**
     * Never throws: a mistyped or rejected value comes back as a short message for the editor.
     */
    public static ParseResult parse(String text, Object defaultValue, Predicate<Object> validator) {
        Object value;
        try {
            value = read(text, defaultValue);
        } catch (IllegalArgumentException exception) {
            // Every message read throws ends up here, including one from a nested list item, and
            // the value stays null.
            return new ParseResult(false, null, exception.getMessage());
        }
        // The validator sees the parsed object, so a range such as 0 to 100 is checked only after
        // the text has been read as a number.
        return validator.test(value)
                ? new ParseResult(true, value, "")
                : new ParseResult(false, null, "The mod rejected this value");
    }

    /**
     * Recursive for list items, and throws IllegalArgumentException carrying a message for the
     * user when the text does not fit the default's type.
     */
    private static Object read(String text, Object defaultValue) {
        String trimmed = text.trim();
        if (defaultValue instanceof Boolean) {
            // Only true or false, in any case, is accepted, because Boolean.parseBoolean would
            // quietly turn any other text, such as yes, into false.
            if (!trimmed.equalsIgnoreCase("true") && !trimmed.equalsIgnoreCase("false")) {
                throw new IllegalArgumentException("Enter true or false");
            }
            return Boolean.parseBoolean(trimmed);
        }
        try {
            if (defaultValue instanceof Integer) {
                return Integer.parseInt(trimmed);
            }
            if (defaultValue instanceof Long) {
                return Long.parseLong(trimmed);
            }
            if (defaultValue instanceof Double) {
                return Double.parseDouble(trimmed);
            }
        } catch (NumberFormatException exception) {
            // Decimal text against an Integer default, such as 4.2, lands here, and so does a
            // number too large for Integer or Long.
            throw new IllegalArgumentException(defaultValue instanceof Double ? "Enter a number" : "Enter a whole number");
        }
        if (defaultValue instanceof Enum<?> constant) {
            // getDeclaringClass is used rather than getClass, so a constant with its own body
            // still finds its enum's full list of constants.
            Enum<?>[] constants = constant.getDeclaringClass().getEnumConstants();
            return Arrays.stream(constants)
                    .filter(candidate -> candidate.name().equalsIgnoreCase(trimmed))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Choose one of: "
                            + Arrays.stream(constants).map(Enum::name).collect(Collectors.joining(", "))));
        }
        if (defaultValue instanceof List<?> list) {
            // Items are read as the type of the default's first item, or as text when the default is empty.
            Object itemDefault = list.isEmpty() ? "" : list.getFirst();
            List<Object> items = new ArrayList<>();
            // Empty text gives an empty list rather than a list with one empty item. Otherwise
            // each comma-separated piece is trimmed and read, so "1, 2" with the default [7] gives
            // [1, 2].
            for (String item : trimmed.isEmpty() ? new String[0] : trimmed.split(",")) {
                items.add(read(item.trim(), itemDefault));
            }
            return items;
        }
        // Other types, such as String, return the original untrimmed text, so spaces the user
        // typed are kept.
        return text;
    }

    /**
     * The values the editor's "next choice" button cycles through; empty for types without a fixed set.
     */
    public static List<String> suggestions(Object defaultValue, Predicate<Object> validator) {
        if (defaultValue instanceof Boolean) {
            return List.of("true", "false");
        }
        // Only constants the validator accepts are offered, so the cycle skips any value the mod
        // would reject.
        if (defaultValue instanceof Enum<?> constant) {
            return Arrays.stream(constant.getDeclaringClass().getEnumConstants())
                    .filter(validator)
                    .map(Enum::name)
                    .toList();
        }
        return List.of();
    }

    /**
     * When valid is true, value holds the result and error is empty. When it is false, value is
     * null and error holds the message.
     */
    public record ParseResult(boolean valid, Object value, String error) {
    }
}
