package collect;

/** A FeatureList over a fixed array; the array is never written after construction. */
public class ArrayFeatureList extends FeatureList {
    public static final ArrayFeatureList EMPTY = new ArrayFeatureList(new Object[0]);

    public final Object[] items;

    public ArrayFeatureList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
