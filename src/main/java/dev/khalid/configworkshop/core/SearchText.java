package dev.khalid.configworkshop.core;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class SearchText {
    private SearchText() {
    }

    /**
     * Splits camelCase, snake_case and kebab-case keys into capitalized words: maxSpeed, max_speed and
     * max-speed all give "Max Speed".
     */
    public static String humanize(String key) {
        String[] words = key.replaceAll("([a-z0-9])([A-Z])", "$1 $2").split("[\\s_-]+");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                result.append(result.isEmpty() ? "" : " ")
                        .append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1));
            }
        }
        return result.toString();
    }

    /**
     * A blank query matches everything. Otherwise every word of the query must appear, ignoring case, in
     * at least one non-null field.
     */
    public static boolean matches(String query, String... fields) {
        if (query == null || query.isBlank()) {
            return true;
        }
        String[] haystacks = Arrays.stream(fields)
                .filter(Objects::nonNull)
                .map(field -> field.toLowerCase(Locale.ROOT))
                .toArray(String[]::new);
        return Arrays.stream(query.toLowerCase(Locale.ROOT).trim().split("\\s+"))
                .allMatch(word -> Arrays.stream(haystacks).anyMatch(field -> field.contains(word)));
    }
}
