package tips;

import java.util.Map;

import descriptors.PropertyDescriptor;
import records.TextValue;
import reflection.NamedProperty;

/** One tip as decoded from its map. */
public final class TipEntry {
    public static final PropertyDescriptor[] properties = NamedProperty.all("id", "text");

    public final Map values;

    public TipEntry(Map values) {
        this.values = values;
    }

    /** The entry's text; null when its map has none. */
    public TextValue build() {
        String text = (String) com.bumptech.glide.c.d(((NamedProperty) properties[1]).name, values);
        return text == null ? null : new TextValue(text, 0);
    }
}
