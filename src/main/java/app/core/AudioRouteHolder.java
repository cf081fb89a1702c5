package app.core;

import android.media.AudioRouting;
import android.os.Handler;

import app.media2.AudioRouteHandle;
import app.media2.DispatchRunnable;

/**
 * Listens to an audio track's routing for the output in owner (a ControllerHolder): a change is
 * read on the routing's thread and applied on handler. listener is the registration, null once
 * released.
 */
public final class AudioRouteHolder implements AudioRouting.OnRoutingChangedListener {
    public Object listener;
    public final Object owner;
    public final Object handler;

    public AudioRouteHolder(Object owner, Object handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void register(AudioRouting routing) {
        listener = new AudioRouteHandle(routing, this, (Handler) handler);
    }

    public void release() {
        ((AudioRouteHandle) listener).release();
        listener = null;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new DispatchRunnable(2, this, router).run();
    }
}
