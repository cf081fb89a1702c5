package collect;

import java.util.AbstractList;
import java.util.Collection;

/** The project's immutable list: features, headers and track items are handed on in it. */
public abstract class FeatureList<E> extends AbstractList<E> {
    public static final FeatureListIterator<Object> EMPTY_ITERATOR = new FeatureListIterator<>(new ArrayFeatureList<>(new Object[0]));

    /** An immutable copy; a FeatureList is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <E> FeatureList<E> copyOf(Collection<? extends E> items) {
        if (items instanceof FeatureList) {
            return (FeatureList<E>) items;
        }
        return new ArrayFeatureList<>(items.toArray());
    }
}
