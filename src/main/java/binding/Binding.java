package binding;

import builders.HeaderBuilder;

/** A binding to a target: onAttach runs as it attaches; handle (kind 2) holds its BindingState. */
public final class Binding {
    public final Object key;
    public final Runnable onAttach;
    public final HeaderBuilder handle;

    public Binding(Object key, Runnable onAttach, HeaderBuilder handle) {
        this.key = key;
        this.onAttach = onAttach;
        this.handle = handle;
    }

    public Object key() {
        return key;
    }
}
