package recording;

import compat.StreamConfigMapCompat;

/** A recording output; its stream configurations give the sizes it may record at. */
public final class RecordingTarget {
    public final StreamConfigMapCompat streamConfigs;

    public RecordingTarget(StreamConfigMapCompat streamConfigs) {
        this.streamConfigs = streamConfigs;
    }
}
