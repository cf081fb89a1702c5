package com.tordenix.rum.android.sdk.resource;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.capture.resource.customTrace.TraceContext;
import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;

import java.util.Map;
import java.util.regex.Pattern;

/** The URL rules of a configuration. */
public final class DefaultResourceUrlHandler implements ResourceUrlHandler {
    public final RumConfiguration config;

    public DefaultResourceUrlHandler(RumConfiguration config) {
        this.config = config;
    }

    /** The SDK's own endpoint is not recorded, or its uploads would record themselves. */
    @Override
    public boolean shouldIgnore(String url) {
        return !config.endpoint.isEmpty() && url.startsWith(config.endpoint);
    }

    @Override
    public boolean isExcluded(String url) {
        return shouldIgnore(url);
    }

    @Override
    public TraceMatchResult matchTrace(String url) {
        for (Map.Entry<String, TraceProtocol> rule : config.traceRules.entrySet()) {
            if (Pattern.compile(rule.getKey()).matcher(url).find()) {
                return new TraceMatchResult(true, rule.getValue());
            }
        }
        return new TraceMatchResult(false, null);
    }

    /** No trace context, or the request already carries a trace header of its own (kept). */
    @Override
    public boolean shouldExcludeTrace(Map<String, String> headers, TraceContext context) {
        return context == null || headers.containsKey("traceparent") || headers.containsKey("sw8");
    }
}
