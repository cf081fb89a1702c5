package tips;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A version as decoded from its map; property 1 holds its UUID text. */
public final class VersionRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("name", "uuid");

    public final Map values;

    public VersionRecord(Map values) {
        this.values = values;
    }
}
