/*
 * Splits an SDP body into lines and stores each line's one-letter type with the value after '='.
 * Lines before the first "m=" line go to the session map, and each "m=" line opens a new media map
 * that takes the lines after it. An "a=" line is split at its first colon into attribute name and
 * value. A repeated type or attribute in the same map overwrites the earlier value, and the
 * session map must hold v=0.
 */
package rtsp;

import common.ParserException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed SDP body (RFC 4566). Session fields and attributes go in session; each "m=" line
 * starts a media map holding "m" and that media's fields and attributes.
 */
public final class SessionDescriptionParser {
    public final Map<String, String> session = new LinkedHashMap<>();
    public final List<Map<String, String>> media = new ArrayList<>();

    private SessionDescriptionParser() {
    }

    public static SessionDescriptionParser parse(String body) throws ParserException {
        SessionDescriptionParser description = new SessionDescriptionParser();
        Map<String, String> current = description.session;
        // Both CRLF and bare LF line endings are accepted, and blank lines are skipped.
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // A line needs a type letter followed by '=', so "v" alone or "vv0" is rejected.
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParserException.malformed("Malformed SDP line: " + line, null);
            }
            String type = line.substring(0, 1);
            String value = line.substring(2);
            if (type.equals("m")) {
                current = new LinkedHashMap<>();
                description.media.add(current);
                current.put("m", value);
            } else if (type.equals("a")) {
                int colon = value.indexOf(':');
                // "a=rtpmap:96 H264/90000" stores "rtpmap" with "96 H264/90000"; a flag such as
                // "a=recvonly" stores "recvonly" with "".
                current.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            } else {
                current.put(type, value);
            }
        }
        // Only the session map is checked, so a "v=" line inside a media section does not count.
        if (!"0".equals(description.session.get("v"))) {
            throw ParserException.malformed("SDP without version 0", null);
        }
        return description;
    }
}
