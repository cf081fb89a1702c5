/*
 * Parses and writes the text of RTSP messages: credentials from a URI, WWW-Authenticate
 * challenges, Public and Session headers, and the request text sent on the wire. Methods are
 * integer codes that index METHOD_NAMES; parseMethod and methodName convert in both directions,
 * and parsePublicHeader maps a header's names to the same codes. toLines and toBytes work as a
 * pair: toLines gives the request line, one line per header value, a blank line and the body, and
 * toBytes joins them with CRLF and encodes them as UTF-8. parseAuthHeader and parseSessionHeader
 * throw ParserException.malformed on text they can't read.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayFeatureList;
import collect.FeatureList;
import com.amap.api.col._3sl.c0_2;
import common.ParserException;
import session.SessionHeader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspMessageUtil {
    /**
     * Group 1 is the status code and group 2 the reason phrase, so "RTSP/1.0 200 OK" gives "200"
     * and "OK".
     */
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String LINE_SEPARATOR = "\r\n";

    // Method codes are the index in this array: 1 ANNOUNCE ... 12 TEARDOWN.
    private static final String[] METHOD_NAMES = {
        null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
        "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    /**
     * The scheme is matched ignoring case, so "digest realm=..." is accepted; group 1 is the
     * scheme and group 2 the parameter list.
     */
    private static final Pattern CHALLENGE_PATTERN = Pattern.compile("(Basic|Digest)\\s+(.+)", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted values are found, so an unquoted parameter such as algorithm=MD5 is passed over.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern TIMEOUT_PATTERN = Pattern.compile("timeout=(\\d+)");

    private RtspMessageUtil() {
    }

    /** user:password from the URI's user info, or null when it holds no password. */
    public static c0_2 parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        // The split is at the first colon, so the password may itself hold colons: "a:b:c" gives
        // user "a" and password "b:c".
        int colon = userInfo.indexOf(':');
        return new c0_2(0, userInfo.substring(0, colon), userInfo.substring(colon + 1), false);
    }

    /** Requests carry credentials in Authorization, never in the URI. */
    public static Uri withoutUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        // Everything after the '@' is kept, host and port alike, so "user:pw@host:554" becomes
        // "host:554".
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    public static AuthInfo parseAuthHeader(String header) throws ParserException {
        Matcher matcher = CHALLENGE_PATTERN.matcher(header.trim());
        if (!matcher.matches()) {
            throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        String realm = null;
        String nonce = null;
        String opaque = null;
        // Names are compared in lower case, so "Realm=" counts too; a repeated parameter
        // overwrites the earlier value.
        Matcher parameter = PARAMETER_PATTERN.matcher(matcher.group(2));
        while (parameter.find()) {
            String name = parameter.group(1).toLowerCase();
            if (name.equals("realm")) {
                realm = parameter.group(2);
            } else if (name.equals("nonce")) {
                nonce = parameter.group(2);
            } else if (name.equals("opaque")) {
                opaque = parameter.group(2);
            }
        }
        boolean digest = matcher.group(1).equalsIgnoreCase("Digest");
        // Basic needs only a realm, Digest needs a nonce as well, and opaque is optional for both.
        if (realm == null || (digest && nonce == null)) {
            throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        return new AuthInfo(digest ? AuthInfo.DIGEST : AuthInfo.BASIC, realm, nonce, opaque);
    }

    /** The method codes a Public header lists; methods this client does not know are skipped. */
    public static FeatureList parsePublicHeader(String header) {
        ArrayList<Integer> methods = new ArrayList<>();
        if (header != null) {
            for (String name : header.split(",")) {
                // Each name is trimmed before comparing, so "OPTIONS, DESCRIBE" yields codes 4
                // then 2 in header order; unknown names add nothing, and a repeated name adds its
                // code again.
                for (int i = 1; i < METHOD_NAMES.length; i++) {
                    if (METHOD_NAMES[i].equals(name.trim())) {
                        methods.add(i);
                    }
                }
            }
        }
        return new ArrayFeatureList(methods.toArray());
    }

    /** "id;timeout=seconds"; without a timeout the RFC 2326 default of 60 s applies. */
    public static SessionHeader parseSessionHeader(String header) throws ParserException {
        // The limit of 2 keeps all text after the first ';' in parts[1], so a second parameter
        // makes the timeout pattern fail.
        String[] parts = header.split(";", 2);
        String id = parts[0].trim();
        if (id.isEmpty()) {
            throw ParserException.malformed("Invalid Session header " + header, null);
        }
        long timeoutMs = 60000;
        if (parts.length > 1) {
            Matcher matcher = TIMEOUT_PATTERN.matcher(parts[1].trim());
            if (!matcher.matches()) {
                throw ParserException.malformed("Invalid Session header " + header, null);
            }
            try {
                // The product is taken in long, so "timeout=30" gives 30000 ms without int
                // overflow; digits beyond the int range throw NumberFormatException, reported
                // below as malformed.
                timeoutMs = Integer.parseInt(matcher.group(1)) * 1000L;
            } catch (NumberFormatException e) {
                throw ParserException.malformed("Invalid Session header " + header, e);
            }
        }
        return new SessionHeader(id, timeoutMs);
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHOD_NAMES.length; i++) {
            if (METHOD_NAMES[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown RTSP method " + name);
    }

    public static String methodName(int method) {
        // Code 0 is the empty slot of METHOD_NAMES, so it is rejected along with codes past the
        // end.
        if (method < 1 || method >= METHOD_NAMES.length) {
            throw new IllegalStateException("Unknown RTSP method code " + method);
        }
        return METHOD_NAMES[method];
    }

    /** Request line, "Name: value" per header value, a blank line, then the body. */
    public static List<String> toLines(RtspRequest request) {
        ArrayList<String> lines = new ArrayList<>();
        // The request line carries the URI without its user info.
        lines.add(methodName(request.method) + " " + withoutUserInfo(request.uri) + " RTSP/1.0");
        for (Map.Entry<String, FeatureList> entry : request.headers.values.map.entrySet()) {
            for (Object value : entry.getValue()) {
                lines.add(entry.getKey() + ": " + value);
            }
        }
        // This empty entry becomes the blank line that ends the headers once toBytes joins the
        // lines, and the body follows it even when empty.
        lines.add("");
        lines.add(request.body);
        return lines;
    }

    public static byte[] toBytes(List<?> lines) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            // The separator goes only between lines, with none after the last: ["A", "", "B"]
            // becomes "A\r\n\r\nB".
            message.append(i == 0 ? "" : LINE_SEPARATOR).append(lines.get(i));
        }
        return message.toString().getBytes(StandardCharsets.UTF_8);
    }
}
