package com.tordenix.rum.capture.webview.instrumentation;

import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.android.sdk.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/** WebView chrome events as the RUM SDK sees them: the latest events and errors, kept while the SDK is started. */
public final class WebViewTracker implements WebChromeClientListener {
    public static final int MAX_EVENTS = 200;
    private static final WebViewTracker INSTANCE = new WebViewTracker();
    // Oldest first; the oldest goes once there are more than MAX_EVENTS.
    public final List<Event> events = new ArrayList<>();
    public final List<Event> errors = new ArrayList<>();

    public static WebViewTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChromeEvent(String name, Object[] args) {
        keep(events, new Event(name, null));
    }

    @Override
    public void onChromeError(String name, Throwable error) {
        keep(errors, new Event(name, error));
    }

    private static void keep(List<Event> list, Event event) {
        // Before the SDK starts there is nothing to report them to.
        if (RumSdk.Companion.getInstance() == null) {
            return;
        }
        synchronized (list) {
            list.add(event);
            if (list.size() > MAX_EVENTS) {
                list.remove(0);
            }
        }
    }

    public static final class Event {
        public final String name;
        public final long time = TimeUtils.now();
        public final Throwable error;

        Event(String name, Throwable error) {
            this.name = name;
            this.error = error;
        }
    }
}
