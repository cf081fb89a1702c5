package com.tordenix.rum.capture.resource.customTrace;

/** The trace propagation header a request carries: W3C traceparent or SkyWalking sw8. */
public enum TraceProtocol {
    W3C,
    SKYWALKING
}
