package com.tordenix.rum.capture.webview.instrumentation;

/**
 * The runner every instrumented callback goes through: the listener is told of the callback, then
 * its step runs; a step that throws is reported and its throwable passed on unchanged, so the
 * WebView sees what it would have seen without the SDK.
 */
public final class CallbackRunner {
    private CallbackRunner() {
    }

    /** A step with no result. */
    public interface Step {
        void call();
    }

    /** A step whose result the callback returns. */
    public interface ResultStep {
        Object callForResult();
    }

    public static void run(WebChromeClientListener listener, Step step, String name, Object... args) {
        runForResult(listener, () -> {
            step.call();
            return null;
        }, name, args);
    }

    public static Object runForResult(WebChromeClientListener listener, ResultStep step, String name, Object... args) {
        if (listener != null) {
            listener.onChromeEvent(name, args);
        }
        try {
            return step.callForResult();
        } catch (Throwable t) {
            if (listener != null) {
                listener.onChromeError(name, t);
            }
            throw t;
        }
    }
}
