package tips;

import java.util.Map;

import descriptors.PropertyDescriptor;
import records.TextValue;
import reflection.NamedProperty;

/** One pre-capture step as decoded from its map. */
public final class PreCaptureEntry {
    public static final PropertyDescriptor[] properties = NamedProperty.all("name", "delayMs");

    public final Map values;

    public PreCaptureEntry(Map values) {
        this.values = values;
    }

    /** The entry's text; null when its map has none. */
    public TextValue build() {
        String text = (String) com.bumptech.glide.c.d(((NamedProperty) properties[0]).name, values);
        return text == null ? null : new TextValue(text, 0);
    }
}
