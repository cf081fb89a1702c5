package state;

/** A state reached, with the error that led there (null when none). */
public final class StateResult {
    public final int state;
    public final Throwable error;

    public StateResult(int state, Throwable error) {
        this.state = state;
        this.error = error;
    }
}
