/*
 * Holds one analytics collector, one listener set and an enabled flag; events reach listeners only
 * through ListenerSet.sendEvent.
 */
package player;

import analytics.AnalyticsCollector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** The player's state that listeners see, and its listeners. */
public final class PlayerImpl {
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public final ListenerSet listeners = new ListenerSet();
    public boolean enabledState;

    /** Sends (eventId, event) to every listener. */
    public static final class ListenerSet {
        /**
         * Copy-on-write, so listeners can be added or removed while sendEvent iterates; each send
         * walks a snapshot of the list.
         */
        public final List<BiConsumer<Integer, Object>> listeners = new CopyOnWriteArrayList<>();

        /**
         * Calls listeners on the caller's thread in list order; if one throws, the listeners after
         * it are not called.
         */
        public void sendEvent(int eventId, Object event) {
            for (BiConsumer<Integer, Object> listener : listeners) {
                listener.accept(eventId, event);
            }
        }
    }
}
