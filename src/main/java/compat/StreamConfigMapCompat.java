package compat;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/** A camera's stream configuration map, asked for the output sizes of a format. */
public class StreamConfigMapCompat {
    public final StreamConfigurationMap map;

    public StreamConfigMapCompat(StreamConfigurationMap map) {
        this.map = map;
    }

    public Size[] outputSizesFor(int format) {
        return map.getOutputSizes(format);
    }
}
