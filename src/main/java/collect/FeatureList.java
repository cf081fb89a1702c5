package collect;

import java.util.AbstractList;
import java.util.Collection;

/** The project's immutable list: features, headers and track items are handed on in it. */
public abstract class FeatureList extends AbstractList<Object> {
    /** An immutable copy; a FeatureList is returned as it is. */
    public static FeatureList copyOf(Collection<?> items) {
        if (items instanceof FeatureList) {
            return (FeatureList) items;
        }
        return new ArrayFeatureList(items.toArray());
    }
}
