/*
 * Keeps a supplier typed as Object and never invokes it, leaving when and how often to build the
 * component to callers.
 */
package component;

import java.util.function.Supplier;

public final class CameraComponentHolder {
    public final Supplier<Object> componentProvider;

    public CameraComponentHolder(Supplier<Object> componentProvider) {
        this.componentProvider = componentProvider;
    }
}
