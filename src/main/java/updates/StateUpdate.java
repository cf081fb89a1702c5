package updates;

/** A new value of an observed state, handed to each EventListener. */
public final class StateUpdate {
    public final Object value;

    public StateUpdate(Object value) {
        this.value = value;
    }
}
