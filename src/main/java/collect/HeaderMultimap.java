package collect;

/** An immutable multimap: each key holds a FeatureList of its values in insertion order. */
public final class HeaderMultimap {
    public final RequestHeaders<String, FeatureList<String>> map;

    public HeaderMultimap(RequestHeaders<String, FeatureList<String>> map) {
        this.map = map;
    }

    /** The key's values; an absent key gives an empty list. */
    @SuppressWarnings("unchecked")
    public FeatureList<String> get(String key) {
        FeatureList<String> values = map.get(key);
        return values != null ? values : (FeatureList<String>) (FeatureList<?>) ArrayFeatureList.EMPTY;
    }
}
