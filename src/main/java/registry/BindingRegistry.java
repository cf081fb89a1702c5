package registry;

import binding.Binding;
import binding.BindingState;
import binding.BindingTarget;

import java.util.HashMap;
import java.util.HashSet;

/** Targets waiting (pending) and attached (active), and the live bindings by key. */
public final class BindingRegistry {
    public final Object pending = new HashSet<BindingTarget>();
    public final Object active = new HashSet<BindingTarget>();
    public final Object byKey = new HashMap<Object, Binding>();

    /** Records a target's live binding under its key. */
    @SuppressWarnings("unchecked")
    public synchronized void refresh(BindingTarget target) {
        Binding binding = target.binding;
        if (binding != null && binding.key() != null && binding.handle != null
                && ((BindingState) binding.handle.value).isActive()) {
            ((HashMap<Object, Binding>) byKey).put(binding.key(), binding);
        }
    }
}
