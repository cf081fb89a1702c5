package com.tordenix.rum.capture.resource.customTrace;

/** A resource's trace: its ids, whether it is sampled, and the protocol its header is written in. */
public final class TraceContext {
    private final TraceProtocol protocol;
    private final String traceId;
    private final String spanId;
    private final int sampled;

    public TraceContext(TraceProtocol protocol, String traceId, String spanId, int sampled) {
        this.protocol = protocol;
        this.traceId = traceId;
        this.spanId = spanId;
        this.sampled = sampled;
    }

    public TraceProtocol getProtocol() {
        return protocol;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public int getSampled() {
        return sampled;
    }
}
