/*
 * Per-camera holder that passes itself to ObjectFactory as input when the quirk list is built. It
 * caches the result, so every caller of getQuirks gets the same QuirkList.
 */
package quirks;

import androidx.camera.camera2.compat.StreamConfigurationMapCompat;

import app.core.ObjectFactory;
import metadata.CameraMetadataSource;
import quirkconfig.QuirkList;

/** One camera's quirk inputs; its quirk list is built (ObjectFactory kind 15) on first use. */
public final class CameraQuirkSource {
    public final CameraMetadataSource metadata;
    public final StreamConfigurationMapCompat streamConfigMap;
    /**
     * Null until the first getQuirks call, then the cached list.
     */
    private QuirkList quirks;

    public CameraQuirkSource(CameraMetadataSource metadata, StreamConfigurationMapCompat streamConfigMap) {
        this.metadata = metadata;
        this.streamConfigMap = streamConfigMap;
    }

    /**
     * Synchronized, so concurrent first calls build the list only once.
     */
    public synchronized QuirkList getQuirks() {
        if (quirks == null) {
            quirks = (QuirkList) new ObjectFactory(15, this).produce();
        }
        return quirks;
    }
}
