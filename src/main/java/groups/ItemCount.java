package groups;

/** A group of items (a track group): the item builders make one entry per index below length. */
public final class ItemCount {
    public final int length;

    public ItemCount(int length) {
        this.length = length;
    }
}
