package com.tordenix.rum.android.sdk.resource;

public interface UrlFilter {
    /** True when requests to url get no timing listener. */
    boolean isExcluded(String url);
}
