/*
 * An immutable map stored in one flat array, with key i at index 2i and its value at 2i+1; only
 * the first size pairs count. fromPairs rejects repeated keys up front, so get can stop at the
 * first match. get, keySet and entrySet all walk the array in insertion order. HeaderBuilder.build
 * fills it and HeaderMultimap reads it.
 */
package collect;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** An immutable map over alternating keys and values, kept in insertion order. */
public final class RequestHeaders<K, V> extends AbstractMap<K, V> {
    public final Object[] keysAndValues;
    public final int size;

    public RequestHeaders(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    /** The first size pairs of keysAndValues; a repeated key throws (duplicates is unused). */
    public static <K, V> RequestHeaders<K, V> fromPairs(int size, Object[] keysAndValues, Object duplicates) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < i; j++) {
                // Quadratic pairwise check: for keys A, B, A the outer index 2 matches inner index
                // 0 and throws naming A; a null key at a checked slot throws NullPointerException
                // from equals.
                if (keysAndValues[2 * i].equals(keysAndValues[2 * j])) {
                    throw new IllegalArgumentException("Duplicate key: " + keysAndValues[2 * i]);
                }
            }
        }
        // The array is kept as given, not copied, so the caller must not write to it afterwards.
        return new RequestHeaders<>(keysAndValues, size);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        // A linear search over the pairs, so lookups cost time in proportion to size.
        for (int i = 0; i < size; i++) {
            if (keysAndValues[2 * i].equals(key)) {
                return (V) keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public KeySet keySet() {
        // Each call builds a new view; the views hold no state beyond an iterator's index.
        return new KeySet();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                KeySet.KeyIterator keys = new KeySet().keyIterator();
                return new Iterator<Map.Entry<K, V>>() {
                    @Override
                    public boolean hasNext() {
                        return keys.hasNext();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public Map.Entry<K, V> next() {
                        // The index is read before next() advances it, so the entry pairs the key
                        // just passed with its value; index 1 gives the key at slot 2 and the
                        // value at slot 3.
                        int i = keys.index;
                        keys.next();
                        return new SimpleImmutableEntry<>((K) keysAndValues[2 * i], (V) keysAndValues[2 * i + 1]);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    /** The keys in insertion order. */
    public final class KeySet extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return keyIterator();
        }

        public KeyIterator keyIterator() {
            return new KeyIterator();
        }

        @Override
        public int size() {
            return size;
        }

        public final class KeyIterator implements Iterator<K> {
            public int index;

            @Override
            public boolean hasNext() {
                // Bounded by size rather than the array length, so trailing slots beyond size are
                // never read.
                return index < size;
            }

            @SuppressWarnings("unchecked")
            @Override
            public K next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                // The post-increment moves to the next pair only after its key is read.
                return (K) keysAndValues[2 * index++];
            }
        }
    }
}
