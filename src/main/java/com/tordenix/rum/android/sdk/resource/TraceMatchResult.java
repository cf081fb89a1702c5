package com.tordenix.rum.android.sdk.resource;

import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;

/** Whether a URL matched a trace rule, and the protocol that rule asks for. */
public final class TraceMatchResult {
    public final boolean matched;
    public final TraceProtocol traceOptions;

    public TraceMatchResult(boolean matched, TraceProtocol traceOptions) {
        this.matched = matched;
        this.traceOptions = traceOptions;
    }
}
