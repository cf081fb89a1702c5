package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Reads a FeatureList front to back; it cannot remove. */
public final class FeatureListIterator<E> implements Iterator<E> {
    public final FeatureList<E> list;
    public int index;

    public FeatureListIterator(FeatureList<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
