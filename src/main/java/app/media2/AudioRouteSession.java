/*
 * Holds the output's current route. onCapabilitiesChanged stores the new capabilities before it
 * notifies the listener, so the listener already finds them in the field.
 */
package app.media2;

import java.util.function.Consumer;

/** The audio output's current route: its device and capabilities, reported to listener. */
public final class AudioRouteSession {
    public final Object context;
    public final Object audioConfig;
    /**
     * Set from outside; it stays null until then.
     */
    public Object routedDevice;
    public AudioCapabilities capabilities;
    public final Consumer<AudioCapabilities> listener;

    public AudioRouteSession(Object context, Object audioConfig, Consumer<AudioCapabilities> listener) {
        this.context = context;
        this.audioConfig = audioConfig;
        this.listener = listener;
    }

    public void onCapabilitiesChanged(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
        listener.accept(capabilities);
    }
}
