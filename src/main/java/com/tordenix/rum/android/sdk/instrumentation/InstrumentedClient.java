package com.tordenix.rum.android.sdk.instrumentation;

/** Marks a client the RUM SDK has instrumented, so it is not wrapped a second time. */
public interface InstrumentedClient {
}
