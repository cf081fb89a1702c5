package com.tordenix.rum.capture.webview.instrumentation;

/**
 * The runner every instrumented callback goes through: the listener is told of the callback, then
 * its step runs; a step that throws is reported and its throwable passed on unchanged, so the
 * WebView sees what it would have seen without the SDK.
 */
public final class b {
    private b() {
    }

    /** A step with no result. */
    public interface a_2 {
        void call();
    }

    /** A step whose result the callback returns. */
    public interface b_2 {
        Object call_2();
    }

    public static void a(WebChromeClientListener listener, a_2 step, String name, Object... args) {
        b(listener, () -> {
            step.call();
            return null;
        }, name, args);
    }

    public static Object b(WebChromeClientListener listener, b_2 step, String name, Object... args) {
        if (listener != null) {
            listener.onChromeEvent(name, args);
        }
        try {
            return step.call_2();
        } catch (Throwable t) {
            if (listener != null) {
                listener.onChromeError(name, t);
            }
            throw t;
        }
    }
}
