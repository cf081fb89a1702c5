package player;

/** Holds the object a controller acts on (an audio output, a playlist tracker). */
public final class ControllerHolder {
    public final Object value;

    public ControllerHolder(Object value) {
        this.value = value;
    }
}
