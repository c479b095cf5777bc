/*
 * Unit checks for ValueCodec, SearchText and PageWindow with no game running.
 * java.nio.file.AccessMode serves as a ready-made enum with the constants READ, WRITE and EXECUTE.
 */
package dev.khalid.configworkshop.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.AccessMode;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class CoreRulesTest {
    /**
     * Accepts every value, so these cases test parsing alone.
     */
    private static final Predicate<Object> ANY = value -> true;

    /**
     * Folds a ParseResult into one value, the parsed object when valid and the error text
     * otherwise, so a single assertEquals covers both outcomes.
     */
    private static Object parsed(String text, Object defaultValue) {
        ValueCodec.ParseResult result = ValueCodec.parse(text, defaultValue, ANY);
        return result.valid() ? result.value() : result.error();
    }

    @Test
    void parseReadsTheDefaultsType() {
        assertEquals(true, parsed("TRUE", false));
        // The leading space is trimmed before Integer.parseInt.
        assertEquals(42, parsed(" 42", 1));
        // A Long default reads values beyond Integer's range.
        assertEquals(9_000_000_000L, parsed("9000000000", 1L));
        assertEquals(2.5, parsed("2.5", 1.0));
        assertEquals(AccessMode.WRITE, parsed("write", AccessMode.READ));
        assertEquals(List.of(1, 2), parsed("1, 2", List.of(7)));
        // Empty text gives an empty list even when the default list has items.
        assertEquals(List.of(), parsed("", List.of("x")));
        // Text for a String default is kept untrimmed.
        assertEquals(" text ", parsed(" text ", "default"));
    }

    @Test
    void parseFailuresAreMessages() {
        assertEquals("Enter true or false", parsed("yes", false));
        assertEquals("Enter a whole number", parsed("4.2", 1));
        assertEquals("Enter a number", parsed("fast", 1.0));
        // Items are read as Integer because the default's first item is 7, so x fails the whole
        // list.
        assertEquals("Enter a whole number", parsed("1, x", List.of(7)));
        assertEquals("Choose one of: READ, WRITE, EXECUTE", parsed("delete", AccessMode.READ));
        assertEquals("The mod rejected this value", ValueCodec.parse("5", 1, value -> false).error());
    }

    @Test
    void formatAndSuggestions() {
        assertEquals("", ValueCodec.format(null));
        assertEquals("a, READ, 1", ValueCodec.format(List.of("a", AccessMode.READ, 1)));
        assertEquals(List.of("true", "false"), ValueCodec.suggestions(true, ANY));
        // The validator removes WRITE, and the remaining choices keep the enum's order.
        assertEquals(List.of("READ", "EXECUTE"), ValueCodec.suggestions(AccessMode.READ, value -> value != AccessMode.WRITE));
        assertEquals(List.of(), ValueCodec.suggestions("text", ANY));
    }

    @Test
    void humanizeAndMatches() {
        assertEquals("Max Speed", SearchText.humanize("maxSpeed"));
        assertEquals("Max Speed", SearchText.humanize("max_speed"));
        assertEquals("Max Speed", SearchText.humanize("max-speed"));
        assertTrue(SearchText.matches("  ", "anything"));
        // SPEED matches Max Speed and walk matches walking, while the null field is skipped.
        assertTrue(SearchText.matches("SPEED walk", null, "Max Speed", "walking"));
        // fly appears in no field, so the whole query fails.
        assertFalse(SearchText.matches("speed fly", "Max Speed", "walking"));
    }

    @Test
    void pageWindowClamps() {
        // Page 9 over 12 items at 5 per page clamps to the last page, 2, which spans indexes 10 up
        // to 12 exclusive.
        PageWindow last = new PageWindow(9, 5, 12);
        assertEquals(List.of(2, 3, 10, 12), List.of(last.page(), last.pageCount(), last.fromIndex(), last.toIndex()));
        assertFalse(last.hasNext());
        // No items still give one page, and page -1 clamps up to 0 with an empty range.
        PageWindow empty = new PageWindow(-1, 5, 0);
        assertEquals(List.of(0, 1, 0, 0), List.of(empty.page(), empty.pageCount(), empty.fromIndex(), empty.toIndex()));
        assertFalse(empty.hasPrevious());
    }
}
