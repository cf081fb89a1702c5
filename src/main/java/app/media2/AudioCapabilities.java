/*
 * Sums up an output device's audio profiles as its type, the encodings they list, and the largest
 * channel count in any channel mask. forDevice builds it, and the fields never change after that.
 */
package app.media2;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;

import common.AudioConfig;

import java.util.List;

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

    /** From the device's audio profiles; a device that lists none takes 16-bit PCM in stereo. */
    public static AudioCapabilities forDevice(Context context, AudioConfig config, AudioDeviceInfo device) {
        List<AudioProfile> profiles = device.getAudioProfiles();
        int[] encodings = new int[profiles.size()];
        int maxChannelCount = 0;
        for (int i = 0; i < encodings.length; i++) {
            encodings[i] = profiles.get(i).getFormat();
            // A mask's channel count is its set bits, so masks with 2 and 6 bits give 6.
            for (int mask : profiles.get(i).getChannelMasks()) {
                maxChannelCount = Math.max(maxChannelCount, Integer.bitCount(mask));
            }
        }
        // A device that lists no profiles is treated as taking 16-bit PCM only.
        if (encodings.length == 0) {
            encodings = new int[]{AudioFormat.ENCODING_PCM_16BIT};
        }
        // With no nonzero mask, the count falls back to stereo.
        return new AudioCapabilities(device.getType(), encodings, maxChannelCount == 0 ? 2 : maxChannelCount);
    }
}
