/*
 * Parses the RTP-Info header of a PLAY response into TrackTiming objects. Entries are split on
 * commas and their attributes on semicolons; url is resolved against the session URI by resolve,
 * while seq and rtptime are parsed as numbers and stay -1 when absent. The result is an
 * ArrayFeatureList in header order, and any bad entry fails the whole header with a
 * ParserException.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayFeatureList;
import common.ParserException;

import java.util.ArrayList;

/** One RTP-Info entry: a track's URI, its first sequence number and RTP timestamp (-1 if absent). */
public final class TrackTiming {
    public final Uri uri;
    public final int sequenceNumber;
    public final long rtpTimestamp;

    public TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
        this.uri = uri;
        this.sequenceNumber = sequenceNumber;
        this.rtpTimestamp = rtpTimestamp;
    }

    /** "url=...;seq=...;rtptime=..." entries, comma-separated; relative URLs resolve on sessionUri. */
    public static ArrayFeatureList parseList(Uri sessionUri, String rtpInfo) throws ParserException {
        ArrayList<TrackTiming> timings = new ArrayList<>();
        for (String entry : rtpInfo.split(",")) {
            Uri uri = null;
            int sequenceNumber = -1;
            long rtpTimestamp = -1;
            try {
                for (String attribute : entry.trim().split(";")) {
                    int equals = attribute.indexOf('=');
                    // An attribute without '=' keeps its whole text as the name and "" as the
                    // value, so it matches no known name unless written exactly as one.
                    String name = equals < 0 ? attribute : attribute.substring(0, equals).trim();
                    String value = equals < 0 ? "" : attribute.substring(equals + 1).trim();
                    if (name.equals("url")) {
                        uri = resolve(sessionUri, value);
                    } else if (name.equals("seq")) {
                        // A non-numeric seq or rtptime raises NumberFormatException, rethrown
                        // below as malformed with the entry text.
                        sequenceNumber = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        rtpTimestamp = Long.parseLong(value);
                    } else {
                        throw ParserException.malformed("Unknown RTP-Info attribute " + attribute, null);
                    }
                }
            } catch (NumberFormatException e) {
                throw ParserException.malformed("Invalid RTP-Info " + entry, e);
            }
            // An entry needs a url and at least one of seq and rtptime: "url=trackID=1;seq=5"
            // passes with rtpTimestamp -1, but since -1 marks absence, a lone "seq=-1" counts as
            // missing.
            if (uri == null || (sequenceNumber == -1 && rtpTimestamp == -1)) {
                throw ParserException.malformed("Incomplete RTP-Info " + entry, null);
            }
            timings.add(new TrackTiming(uri, sequenceNumber, rtpTimestamp));
        }
        return new ArrayFeatureList(timings.toArray());
    }

    /** An absolute URL as it is; "*" is the base itself; any other path goes under the base. */
    public static Uri resolve(Uri base, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null) {
            return uri;
        }
        return url.equals("*") ? base : base.buildUpon().appendEncodedPath(url).build();
    }
}
