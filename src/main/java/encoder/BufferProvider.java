package encoder;

import observer.EventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Hands out input buffers; observers hear its state on their executors. */
public final class BufferProvider {
    public final Map<EventListener, Executor> observers = new ConcurrentHashMap<>();
}
