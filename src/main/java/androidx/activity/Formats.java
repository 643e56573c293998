/*
 * Static helpers with no shared state. formatDate builds a locale-aware pattern from a skeleton on
 * each call, quoteCsvField applies CSV quoting to one field, and clamp keeps an int inside bounds.
 */
package androidx.activity;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Date texts, CSV fields and number bounds used by the app's screens.
public final class Formats {

    /**
     * Formats a date in the default locale: with day and weekday for rows and the editor, with the
     * day only for CSV lines and file names, and as year and month when withDay is false.
     */
    public static String formatDate(long date, boolean withDay, boolean withWeekday) {
        // A skeleton names the fields but not their order, and getBestDateTimePattern orders them
        // and adds separators for the locale, so yyyyMMdd may come out day-first or month-first.
        final String skeleton = withDay ? (withWeekday ? "yyyyMMMdEEE" : "yyyyMMdd") : "yyyyMMMM";
        final Locale locale = Locale.getDefault();
        // Each call builds its own SimpleDateFormat, so no instance is shared between threads.
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(new Date(date));
    }

    /** Quotes a CSV field that holds a quote, a comma or a line break, doubling its quotes. */
    public static String quoteCsvField(String field) {
        if (field.contains("\"") || field.contains(",") || field.contains("\n") || field.contains("\r")) {
            // The field a"b,c has a quote and a comma, so it becomes "a""b,c" with its quote
            // doubled and quotes around it.
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    /** Clamps value to the range from min to max. */
    public static int clamp(int value, int min, int max) {
        // clamp(15, 0, 10) gives 10 and clamp(-2, 0, 10) gives 0. If min exceeds max, values below
        // min give min and all others give max.
        return value < min ? min : Math.min(value, max);
    }
}
