package collect;

/** A FeatureList over a fixed array; the array is never written after construction. */
public class ArrayFeatureList<E> extends FeatureList<E> {
    public static final ArrayFeatureList<Object> EMPTY = new ArrayFeatureList<>(new Object[0]);

    public final Object[] items;

    public ArrayFeatureList(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
