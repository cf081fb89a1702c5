package player;

/** A boolean player property changed to value. */
public final class FlagChangedEvent {
    public final boolean value;

    public FlagChangedEvent(boolean value) {
        this.value = value;
    }
}
