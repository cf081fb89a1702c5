package collect;

/** An ImmutableListBuilder sized up front whose build() gives the array-backed list. */
public final class FeatureListBuilder<E> extends ImmutableListBuilder<E> {
    public FeatureListBuilder(int expectedSize) {
        items.ensureCapacity(expectedSize);
    }

    @Override
    public ArrayFeatureList build() {
        return new ArrayFeatureList(items.toArray());
    }
}
