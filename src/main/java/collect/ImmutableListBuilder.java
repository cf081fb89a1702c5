package collect;

import java.util.ArrayList;

/** Collects items in order; build() hands them on as an immutable list. */
public class ImmutableListBuilder<E> {
    public final ArrayList<Object> items = new ArrayList<>();

    public ImmutableListBuilder<E> add(E item) {
        items.add(item);
        return this;
    }

    public FeatureList build() {
        return new ArrayFeatureList(items.toArray());
    }
}
