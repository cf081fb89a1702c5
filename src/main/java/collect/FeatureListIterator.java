package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Reads a FeatureList front to back; it cannot remove. */
public final class FeatureListIterator implements Iterator<Object> {
    public final FeatureList list;
    public int index;

    public FeatureListIterator(FeatureList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
