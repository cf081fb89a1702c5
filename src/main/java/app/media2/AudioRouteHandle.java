/*
 * Adds the routing listener on the handler's thread when constructed and removes the same listener
 * on release.
 */
package app.media2;

import android.media.AudioRouting;
import android.os.Handler;

/** A routing listener while it is registered on an audio track. */
public final class AudioRouteHandle {
    public final AudioRouting routing;
    public final AudioRouting.OnRoutingChangedListener listener;

    public AudioRouteHandle(AudioRouting routing, AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        this.routing = routing;
        this.listener = listener;
        routing.addOnRoutingChangedListener(listener, handler);
    }

    /**
     * Removes exactly the listener the constructor added.
     */
    public void release() {
        routing.removeOnRoutingChangedListener(listener);
    }
}
