package rtsp;

import builders.HeaderBuilder;
import collect.FeatureList;
import collect.HeaderMultimap;

/** The headers of one RTSP message, keyed by their normalized names. */
public final class RtspHeaders {
    private static final String[] KNOWN_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};

    public final HeaderMultimap values;

    public RtspHeaders(HeaderBuilder builder) {
        this.values = builder.build();
    }

    /** The first value of the header, or null when it is absent. */
    public String get(String name) {
        FeatureList list = values.get(normalize(name));
        return list.isEmpty() ? null : (String) list.get(0);
    }

    /** Header names are case-insensitive: a known name is written in its usual case. */
    public static String normalize(String name) {
        for (String known : KNOWN_NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
