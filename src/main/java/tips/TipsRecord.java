package tips;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A tips document as decoded from its map; property 5 holds the tip maps. */
public final class TipsRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("id", "type", "title", "version", "enabled", "tips");

    public final Map values;

    public TipsRecord(Map values) {
        this.values = values;
    }
}
