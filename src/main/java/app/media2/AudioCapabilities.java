package app.media2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;

import common.AudioConfig;

/** What the routed output device can play: its encodings and most channels. */
public final class AudioCapabilities {
    public final int deviceType;
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(int deviceType, int[] encodings, int maxChannelCount) {
        this.deviceType = deviceType;
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    /** A device that lists no encodings or channel counts takes any: 16-bit PCM in stereo. */
    public static AudioCapabilities forDevice(Context context, AudioConfig config, AudioDeviceInfo device) {
        int[] encodings = device.getEncodings();
        if (encodings.length == 0) {
            encodings = new int[]{AudioFormat.ENCODING_PCM_16BIT};
        }
        int maxChannelCount = 0;
        for (int count : device.getChannelCounts()) {
            maxChannelCount = Math.max(maxChannelCount, count);
        }
        return new AudioCapabilities(device.getType(), encodings, maxChannelCount == 0 ? 2 : maxChannelCount);
    }
}
