package state;

/** States are held as ordinal + 1, so that 0 means no state. */
public final class StateHelper {
    private StateHelper() {
    }

    public static int ordinal(int state) {
        if (state == 0) {
            throw new NullPointerException("no state");
        }
        return state - 1;
    }
}
