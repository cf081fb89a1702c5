// Stand-in for the camera2 compat library's stream configuration map wrapper: a(format) is its output sizes.
package androidx.camera.camera2.compat;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import compat.StreamConfigMapCompat;

public final class StreamConfigurationMapCompat extends StreamConfigMapCompat {
    public StreamConfigurationMapCompat(StreamConfigurationMap map) {
        super(map);
    }

    public Size[] a(int format) {
        return outputSizesFor(format);
    }
}
