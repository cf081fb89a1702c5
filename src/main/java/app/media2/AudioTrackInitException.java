/*
 * Reports a failed audio track setup as a checked exception. Its message is built from the track
 * state, sample rate, channel count, buffer size and format, and ends in " (recoverable)" when the
 * recoverable flag is set.
 */
package app.media2;

import app.core.TextBuilder;

import com.amap.api.col._3sl.X1_2;

import common.Format;

// Exception thrown when [AudioTrack] initialization failed.
public final class AudioTrackInitException extends Exception {
    /**
     * This is the same value that decides whether the message ends in the recoverable suffix.
     */
    public final boolean recoverable;

    public AudioTrackInitException(int state, int sampleRate, int channelCount, int bufferSize, Format format, boolean recoverable, AudioSinkFailure cause) {
        super(buildMessage(state, sampleRate, channelCount, bufferSize, format, recoverable), cause);
        this.recoverable = recoverable;
    }

    private static String buildMessage(int state, int sampleRate, int channelCount, int bufferSize, Format format, boolean recoverable) {
        StringBuilder builder = TextBuilder.begin(state, sampleRate, "AudioTrack init failed 0 Config(", ", ", ", ");
        X1_2.t(builder, channelCount, ", ", bufferSize, ") ");
        return builder.append(format).append(recoverable ? " (recoverable)" : "").toString();
    }
}
