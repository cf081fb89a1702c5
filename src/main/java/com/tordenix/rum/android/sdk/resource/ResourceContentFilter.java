/*
 * Decides which headers and bodies of a network resource are kept, per the capture options fixed
 * at construction. Header maps are copied with the excluded names removed. The byte arrays d and g
 * are decoded as UTF-8 only when the matching body option is on.
 */
package com.tordenix.rum.android.sdk.resource;

import S6.C_2;
import S6.E_2;

import com.tordenix.rum.android.sdk.config.RumConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/** The headers and bodies a resource keeps, per the configuration's capture options. */
public final class ResourceContentFilter<T extends RumConfiguration.ResourceCaptureOptions> {
    public final T options;

    public ResourceContentFilter(T options) {
        this.options = options;
    }

    public Map<String, String> filterRequestHeaders(Map<String, String> headers) {
        return filterHeaders(headers);
    }

    public Map<String, String> filterResponseHeaders(Map<String, String> headers) {
        return filterHeaders(headers);
    }

    public String getRequestBody(C_2 request) {
        return options.requestBody && request.d != null ? new String(request.d, StandardCharsets.UTF_8) : null;
    }

    public String getResponseBody(E_2 response) {
        return options.responseBody && response.g != null ? new String(response.g, StandardCharsets.UTF_8) : null;
    }

    private Map<String, String> filterHeaders(Map<String, String> headers) {
        // Keys compare ignoring case, so two incoming headers that differ only in case end up as
        // one entry. The caller gets a new sorted map, never its own.
        TreeMap<String, String> kept = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        kept.putAll(headers);
        kept.keySet().removeAll(options.excludedHeaders);
        return kept;
    }
}
