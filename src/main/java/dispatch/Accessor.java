package dispatch;

/** Names one item of a list by its index. */
public final class Accessor {
    public final int index;

    public Accessor(int index) {
        this.index = index;
    }
}
