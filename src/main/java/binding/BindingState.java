package binding;

/** Whether the binding behind a handle is still in force. */
public final class BindingState {
    public volatile boolean active = true;

    public boolean isActive() {
        return active;
    }
}
