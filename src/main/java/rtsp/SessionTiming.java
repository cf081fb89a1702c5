/*
 * Converts between npt Range values and millisecond times. parse reads a PLAY response's Range
 * into start and end milliseconds, with the end left as TIME_UNSET when the range is open.
 * rangeFromUs writes the open-ended range a PLAY request asks for, from a position in
 * microseconds. DEFAULT is a start of 0 with no end.
 */
package rtsp;

import common.ParserException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.MediaUtil;

/** The npt Range of a PLAY response: where playback starts and, when given, ends. */
public final class SessionTiming {
    public static final SessionTiming DEFAULT = new SessionTiming(0, MediaUtil.TIME_UNSET);

    /**
     * The start is digits and dots or "now", spaces are allowed around the dash, and the end is
     * optional; text such as "1.2.3" passes here and fails in parseDouble, caught below.
     */
    private static final Pattern NPT_PATTERN = Pattern.compile("npt=([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTimeMs;
    public final long endTimeMs;

    public SessionTiming(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public static SessionTiming parse(String range) throws ParserException {
        Matcher matcher = NPT_PATTERN.matcher(range.trim());
        if (!matcher.matches()) {
            throw ParserException.malformed("Invalid Range " + range, null);
        }
        try {
            String start = matcher.group(1);
            // "now" counts as 0, and "npt=10.5-20" gives 10500 and 20000; fractions of a
            // millisecond are truncated by the cast.
            long startMs = start.equals("now") ? 0 : (long) (Double.parseDouble(start) * 1000);
            String end = matcher.group(2);
            long endMs = end == null ? MediaUtil.TIME_UNSET : (long) (Double.parseDouble(end) * 1000);
            // A start equal to the end is allowed; only an end before the start is rejected.
            if (end != null && endMs < startMs) {
                throw ParserException.malformed("Range ends before it starts " + range, null);
            }
            return new SessionTiming(startMs, endMs);
        } catch (NumberFormatException e) {
            throw ParserException.malformed("Invalid Range " + range, e);
        }
    }

    /** The Range value a PLAY request asks for. */
    public static String rangeFromUs(long positionUs) {
        // Locale.US keeps a dot as the decimal mark: 1500000 µs gives "npt=1.500-".
        return String.format(Locale.US, "npt=%.3f-", positionUs / 1000000.0);
    }
}
