package tips;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A scene's tips as decoded from their map; property 5 holds the tip maps. */
public final class TipsSceneRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("id", "scene", "title", "priority", "enabled", "tips");

    public final Map values;

    public TipsSceneRecord(Map values) {
        this.values = values;
    }
}
