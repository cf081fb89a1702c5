/*
 * Plain carrier of one finished resource's request, response and error details, filled field by
 * field with no checks. The raw and filtered header maps are kept side by side for both request
 * and response.
 */
package com.tordenix.rum.core.model.network;

import java.util.Map;

/** What a finished network resource is reported with. */
public final class ResourceParams {
    public String url;
    public String resourceMethod;
    public Map<String, String> requestHeaderMap;
    public Map<String, String> filteredRequestHeaders;
    public String requestBody;
    public String requestErrorStack;
    public String requestErrorMsg;
    public Map<String, String> responseHeaderMap;
    public Map<String, String> filteredResponseHeaders;
    public String responseContentType;
    public String responseConnection;
    public long responseContentLength;
    public int resourceStatus;
    public String responseBody;
    public Map<String, Object> property;
}
