package records;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A live stream as decoded from its map; property 11 holds the attribute map. */
public final class LiveStreamRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("id", "title", "url", "status", "startTime", "endTime", "viewers", "cover",
            "anchor", "roomId", "shareUrl", "attributes");

    public final Map values;

    public LiveStreamRecord(Map values) {
        this.values = values;
    }
}
