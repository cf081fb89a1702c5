/*
 * Wraps one CameraMetadataSource in a final field; nothing else.
 */
package session;

import metadata.CameraMetadataSource;

public final class StreamConfigHolder {
    public final CameraMetadataSource metadata;

    public StreamConfigHolder(CameraMetadataSource metadata) {
        this.metadata = metadata;
    }
}
