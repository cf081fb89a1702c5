package com.tordenix.rum.capture.webview.instrumentation;

/** The RUM side of the instrumented chrome clients: told of every callback and of any it threw. */
public interface WebChromeClientListener {
    void onChromeEvent(String name, Object[] args);

    void onChromeError(String name, Throwable error);
}
