/*
 * Holds two strings compared by value, so equal pairs work as keys in hash-based collections.
 */
package app.media;

import java.util.Objects;

/**
 * A tuple-like class holding two strings, compared by value.
 */
public final class StringPair {
    public final String group;
    public final String key;

    public StringPair(String group, String key) {
        this.group = group;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StringPair) {
            StringPair other = (StringPair) o;
            // Objects.equals counts two null fields as equal, matching Objects.hash below.
            return Objects.equals(other.group, group) && Objects.equals(other.key, key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, key);
    }
}
