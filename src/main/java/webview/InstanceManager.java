package webview;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Pairs each object shared with Dart with its identifier. Dart picks identifiers below 65536 for
 * the instances it creates; the host numbers its own from 65536 up, so the two never meet.
 */
public final class InstanceManager {
    private final Map<Long, Object> instances = new HashMap<>();
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    public synchronized void addInstance(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    public synchronized long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        addInstance(identifier, instance);
        return identifier;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }

    /** The instance's identifier, or null when it is not registered. */
    public synchronized Long getIdentifierForStrongReference(Object instance) {
        return identifiers.get(instance);
    }
}
