package builders;

import collect.ArrayFeatureList;
import collect.FeatureList;
import collect.HeaderMultimap;
import collect.RequestHeaders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.RtspHeaders;

/**
 * Kind 1 collects RTSP headers under their normalized names, in order; kind 2 is a binding's
 * handle and only holds its state in value.
 */
public final class HeaderBuilder {
    public final int kind;
    public final Object value;
    public final LinkedHashMap<String, ArrayList<String>> headers = new LinkedHashMap<>();

    public HeaderBuilder(int kind) {
        this(kind, null);
    }

    public HeaderBuilder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The headers every request or reply carries; Session only when there is one. */
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        this(1);
        add("CSeq", String.valueOf(cseq));
        if (userAgent != null) {
            add("User-Agent", userAgent);
        }
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        headers.computeIfAbsent(RtspHeaders.normalize(name.trim()), k -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without a colon is not a header and is skipped. */
    public HeaderBuilder addAll(List<String> lines) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                add(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        return this;
    }

    public HeaderMultimap build() {
        Object[] keysAndValues = new Object[headers.size() * 2];
        int i = 0;
        for (Map.Entry<String, ArrayList<String>> entry : headers.entrySet()) {
            keysAndValues[i++] = entry.getKey();
            keysAndValues[i++] = new ArrayFeatureList(entry.getValue().toArray());
        }
        return new HeaderMultimap(RequestHeaders.<String, FeatureList>fromPairs(headers.size(), keysAndValues, null));
    }
}
