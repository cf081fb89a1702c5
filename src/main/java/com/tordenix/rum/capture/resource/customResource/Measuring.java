/*
 * Holds one captured resource's size and timing breakdown as plain longs: a total duration, a
 * size, and six phase durations (connect, SSL, DNS, redirect, first byte, download). Values are
 * filled field by field through setters or all at once through the eight-argument constructor,
 * read back through getters, and rendered by toString with durations labelled ms and size labelled
 * B.
 */
package com.tordenix.rum.capture.resource.customResource;

public class Measuring {
    /**
     * No relation between the total and the phase fields is enforced; each setter stores its
     * argument unchecked, so negatives or a total smaller than the sum of the phases are kept as
     * given.
     */
    private long duration;
    private long size;
    private long connectDuration;
    private long sslDuration;
    private long dnsDuration;
    private long redirectDuration;
    private long firstByteDuration;
    private long downloadDuration;

    /**
     * Every field starts at zero, which is also what any getter reports for a measurement that was
     * never set.
     */
    public Measuring() {
        this.duration = 0;
        this.size = 0;
        this.connectDuration = 0;
        this.sslDuration = 0;
        this.dnsDuration = 0;
        this.redirectDuration = 0;
        this.firstByteDuration = 0;
        this.downloadDuration = 0;
    }

    public long getConnectDuration() {
        return connectDuration;
    }

    public long getDnsDuration() {
        return dnsDuration;
    }

    public long getDownloadDuration() {
        return downloadDuration;
    }

    public long getDuration() {
        return duration;
    }

    public long getFirstByteDuration() {
        return firstByteDuration;
    }

    public long getRedirectDuration() {
        return redirectDuration;
    }

    public long getSize() {
        return size;
    }

    public long getSslDuration() {
        return sslDuration;
    }

    public void setConnectDuration(long connectDuration) {
        this.connectDuration = connectDuration;
    }

    public void setDnsDuration(long dnsDuration) {
        this.dnsDuration = dnsDuration;
    }

    public void setDownloadDuration(long downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFirstByteDuration(long firstByteDuration) {
        this.firstByteDuration = firstByteDuration;
    }

    public void setRedirectDuration(long redirectDuration) {
        this.redirectDuration = redirectDuration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSslDuration(long sslDuration) {
        this.sslDuration = sslDuration;
    }

    @Override
    public String toString() {
        // Example: a 120 ms, 2048-byte fetch with all phases left at zero prints as
        // Measuring{duration=120ms, size=2048B, connectDuration=0ms, ...}.
        return "Measuring{" +
                "duration=" + duration + "ms" +
                ", size=" + size + "B" +
                ", connectDuration=" + connectDuration + "ms" +
                ", sslDuration=" + sslDuration + "ms" +
                ", dnsDuration=" + dnsDuration + "ms" +
                ", redirectDuration=" + redirectDuration + "ms" +
                ", firstByteDuration=" + firstByteDuration + "ms" +
                ", downloadDuration=" + downloadDuration + "ms" +
                '}';
    }

    /**
     * Parameter order is duration, size, connect, SSL, DNS, redirect, first byte, download; all
     * are long, so a swapped pair compiles and silently stores values in the wrong fields.
     */
    public Measuring(long duration, long size, long connectDuration, long sslDuration, long dnsDuration, long redirectDuration, long firstByteDuration, long downloadDuration) {
        this.duration = duration;
        this.size = size;
        this.connectDuration = connectDuration;
        this.sslDuration = sslDuration;
        this.dnsDuration = dnsDuration;
        this.redirectDuration = redirectDuration;
        this.firstByteDuration = firstByteDuration;
        this.downloadDuration = downloadDuration;
    }
}
