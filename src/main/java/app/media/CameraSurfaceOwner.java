package app.media;

import android.os.Handler;

import functions.ValueConsumer;

/** Owns the preview's surfaces: camera errors about them go to errorListener on the host's thread. */
public final class CameraSurfaceOwner {
    public final Host host;
    public final ValueConsumer errorListener;

    public CameraSurfaceOwner(Host host, ValueConsumer errorListener) {
        this.host = host;
        this.errorListener = errorListener;
    }

    /** The plugin's host: dispatcher runs work on its thread. */
    public static final class Host {
        public final Handler dispatcher;

        public Host(Handler dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
