package reflection;

import descriptors.PropertyDescriptor;

/** A record property known by name: the key its value is stored under. */
public final class NamedProperty implements PropertyDescriptor {
    public final String name;

    public NamedProperty(String name) {
        this.name = name;
    }

    /** A record's property table, in declaration order. */
    public static PropertyDescriptor[] all(String... names) {
        PropertyDescriptor[] properties = new PropertyDescriptor[names.length];
        for (int i = 0; i < names.length; i++) {
            properties[i] = new NamedProperty(names[i]);
        }
        return properties;
    }
}
