/*
 * Pairs a Payload with a millisecond timestamp in an immutable holder.
 */
package app.util;

import data.Payload;

public final class TimedValue {
    public final Payload payload;
    public final long timestampMillis;

    public TimedValue(Payload payload, long timestampMillis) {
        this.payload = payload;
        this.timestampMillis = timestampMillis;
    }
}
