/*
 * Formats epoch milliseconds as a date and time to the minute in the device's default time zone,
 * with a new formatter for each call.
 */
package fileutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** A time in milliseconds as "2024-01-31 12:00". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
