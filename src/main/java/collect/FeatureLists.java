/*
 * Gives a fresh, empty ImmutableListBuilder whose build() yields an array-backed FeatureList.
 */
package collect;

public final class FeatureLists {
    private FeatureLists() {
    }

    public static <E> ImmutableListBuilder<E> builder() {
        return new ImmutableListBuilder<>();
    }
}
