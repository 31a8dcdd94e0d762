/*
 * Stateless static helpers for several jobs. They parse and format dates with Locale.CHINA
 * patterns, scale millisecond differences to seconds or minutes, and classify response codes. They
 * also write numbers with one decimal, turn version text into a comparable double, and pull a
 * server address out of page text.
 */
package com.evravik.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date, text and number helpers shared by the whole app.
 */
public final class DateUtils {

    /**
     * Codes the framework treats as "system busy" rather than a business failure (see
     * ApiResponse.isValidCode).
     */
    private static final Pattern BUSY_CODE = Pattern.compile("^[1-9]+\\d{1,4}$");

    /**
     * Marker in front of a new server address, as in the push message and the config page.
     */
    private static final String ADDRESS_MARKER = "new_service_addr_interface:";

    private DateUtils() {
    }

    /**
     * Returns null for null or unparsable text.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter per call means no instance is shared between threads; parsing is
            // lenient by default and ignores text after the pattern ends.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static long secondsBetween(Date from, Date to) {
        // Integer division truncates toward zero: 90500 ms gives 90 and -1500 ms gives -1; a from
        // later than to gives a negative result.
        return (to.getTime() - from.getTime()) / 1000;
    }

    public static long minutesBetween(Date from, Date to) {
        // Same truncation: 119999 ms gives 1 minute.
        return (to.getTime() - from.getTime()) / 60000;
    }

    /**
     * Null stays null; anything else is its toString().
     */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * True when the code is missing or is a numeric system code, so the caller shows the busy
     * message instead of the specific failure.
     */
    public static boolean isSystemBusy(String respCode) {
        // The null and blank tests come first so the matcher never sees null; the regex runs on
        // the untrimmed text, so " 1001" is not busy.
        return respCode == null || respCode.trim().length() == 0 || BUSY_CODE.matcher(respCode).matches();
    }

    /**
     * One decimal, e.g. 1.5.
     */
    public static String formatSize(float value) {
        // Locale.US keeps '.' as the separator whatever the device locale; 2.04 gives "2.0".
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Rounds to one decimal.
     */
    public static float round(float value) {
        // Halves go up: 1.25 becomes 13 tenths, 1.3, while -1.25 becomes -12 tenths, -1.2.
        return Math.round(value * 10) / 10f;
    }

    /**
     * Version text as a number to compare: "1.2" gives 1.2 and "1.2.3" gives 1.23; null, empty or
     * unreadable text gives 0.
     */
    public static double toDouble(String version) {
        if (version == null) {
            return 0;
        }
        String text = version.trim();
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // Keeps the first dot and drops the later ones, so "1.2.3" becomes "1.23"; by the same
            // reading "1.10" gives 1.1 and ranks below "1.9".
            text = text.substring(0, dot + 1) + text.substring(dot + 1).replace(".", "");
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The address written after "new_service_addr_interface:" in the page, up to the first space,
     * quote or tag; null when the page names none.
     */
    public static String extractAddress(Object page) {
        String text = asString(page);
        if (text == null || text.indexOf(ADDRESS_MARKER) < 0) {
            return null;
        }
        // Only the first marker counts, and whitespace right after it is trimmed before the scan.
        String rest = text.substring(text.indexOf(ADDRESS_MARKER) + ADDRESS_MARKER.length()).trim();
        int end = 0;
        // For example, the marker followed by " abc<br>" yields "abc", since the scan halts at
        // '<'.
        while (end < rest.length() && " \t\r\n\"'<".indexOf(rest.charAt(end)) < 0) {
            end++;
        }
        // end is 0 when nothing follows the marker or a stop character follows it straight after
        // trimming.
        return end == 0 ? null : rest.substring(0, end);
    }
}
