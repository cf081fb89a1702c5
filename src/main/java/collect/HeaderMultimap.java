package collect;

/** An immutable multimap: each key holds a FeatureList of its values in insertion order. */
public final class HeaderMultimap {
    public final RequestHeaders<String, FeatureList> map;

    public HeaderMultimap(RequestHeaders<String, FeatureList> map) {
        this.map = map;
    }

    /** The key's values; an absent key gives an empty list. */
    public FeatureList get(String key) {
        FeatureList values = map.get(key);
        return values != null ? values : ArrayFeatureList.EMPTY;
    }
}
