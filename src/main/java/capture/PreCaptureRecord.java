package capture;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A pre-capture step list as decoded from its map; property 2 holds the entry maps. */
public final class PreCaptureRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("id", "mode", "entries");

    public final Map values;

    public PreCaptureRecord(Map values) {
        this.values = values;
    }
}
