package binding;

/** Something a binding attaches to; onBound runs once the binding is set. */
public final class BindingTarget {
    public Binding binding;
    public final Runnable onBound;

    public BindingTarget(Runnable onBound) {
        this.onBound = onBound;
    }
}
