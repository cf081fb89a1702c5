package com.tordenix.rum.android.sdk.resource;

import com.tordenix.rum.capture.resource.customTrace.TraceContext;

import java.util.Map;

/** Which URLs are recorded, and which carry a trace header. */
public interface ResourceUrlHandler extends UrlFilter {
    boolean shouldIgnore(String url);

    TraceMatchResult matchTrace(String url);

    boolean shouldExcludeTrace(Map<String, String> headers, TraceContext context);
}
