/*
 * Records each HTTP call as a resource. intercept skips recording when the capture service is
 * missing or disabled, or when the URL handler ignores the URL; otherwise it starts a resource in
 * ResourceTracker under an id tied to the call. If the URL matches a trace rule and is not
 * excluded, the request is replaced by a copy carrying trace headers. After the chain returns or
 * fails, buildResourceParams turns the request and the response or error into ResourceParams. The
 * resource is then stopped, and any failure is rethrown.
 */
package com.tordenix.rum.android.sdk.okhttp;

import K2.A_2;

import S6.B_2;
import S6.C_2;
import S6.E_2;
import S6.v_2;
import S6.w_2;

import W6.i_2;

import android.net.Uri;
import android.text.TextUtils;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import logging.Logger;
import com.tordenix.rum.android.sdk.propagation.TraceHeaderInjector;
import com.tordenix.rum.android.sdk.resource.ResourceContentFilter;
import com.tordenix.rum.android.sdk.resource.ResourceTracker;
import com.tordenix.rum.android.sdk.resource.ResourceUrlHandler;
import com.tordenix.rum.android.sdk.resource.TraceMatchResult;
import com.tordenix.rum.capture.resource.customTrace.TraceContext;
import com.tordenix.rum.android.sdk.util.ExceptionUtils;
import com.tordenix.rum.core.model.network.ResourceParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OkhttpResourceInterceptor implements w_2 {
    public static final String LOG_TAG = "OkhttpResourceInterceptor";
    /**
     * 32 * 1024 * 1024 bytes is 33,554,432 bytes, or 32 MiB.
     */
    public static final int MAX_BODY_BYTES = 32 * 1024 * 1024;
    /**
     * May be null, as ensureResourceInterceptor passes it; buildResourceParams then stores the
     * error stack and message itself instead of calling onError.
     */
    public final ResourceCallback callback;
    public final ResourceUrlHandler resourceFilter;

    public OkhttpResourceInterceptor(ResourceCallback callback, ResourceUrlHandler resourceFilter) {
        this.callback = callback;
        this.resourceFilter = resourceFilter;
    }

    /**
     * Only one of response and error is read: with a non-null error, only request data and error
     * details are filled; otherwise response headers, status and body are filled too. Header
     * filtering and body capture happen only when RumConfiguration has an instance with resource
     * capture options, and otherwise those fields stay null.
     */
    public final ResourceParams buildResourceParams(C_2 request, E_2 response, IOException error) throws IOException {
        final String url = request.a.h_2;
        final ResourceParams resourceParams = new ResourceParams();
        resourceParams.url = url;
        resourceParams.resourceMethod = request.b;
        resourceParams.requestHeaderMap = request.c.e();
        final RumConfiguration config = RumConfiguration.getInstance();
        final ResourceContentFilter contentFilter;
        if (config != null && config.getResourceCaptureOptions() != null) {
            contentFilter = new ResourceContentFilter<>(config.getResourceCaptureOptions());
        } else {
            contentFilter = null;
        }
        if (contentFilter != null) {
            resourceParams.filteredRequestHeaders = contentFilter.filterRequestHeaders(resourceParams.requestHeaderMap);
        }
        resourceParams.requestBody = contentFilter != null ? contentFilter.getRequestBody(request) : null;
        if (error != null) {
            if (callback != null) {
                callback.onError(error, ResourceCallback.getProperties(callback));
            } else {
                resourceParams.requestErrorStack = ExceptionUtils.getStackTraceString(error);
                resourceParams.requestErrorMsg = ExceptionUtils.getMessage(error);
            }
        } else {
            // response is dereferenced here, so this branch relies on response being non-null
            // whenever error is null.
            resourceParams.responseHeaderMap = response.f.e();
            resourceParams.responseContentType = E_2.a(response, "Content-Type");
            resourceParams.responseConnection = E_2.a(response, "Connection");
            String responseContentLengthValue = E_2.a(response, "Content-Length");
            // A missing or empty Content-Length counts as 0; a non-numeric value makes parseLong
            // throw NumberFormatException.
            responseContentLengthValue = TextUtils.isEmpty(responseContentLengthValue) ? "0" : responseContentLengthValue;
            resourceParams.responseContentLength = Long.parseLong(responseContentLengthValue);
            resourceParams.resourceStatus = response.d;
            if (contentFilter != null) {
                resourceParams.filteredResponseHeaders = contentFilter.filterResponseHeaders(resourceParams.responseHeaderMap);
            }
            resourceParams.responseBody = contentFilter != null ? contentFilter.getResponseBody(response) : null;
        }

        // When a callback exists, its properties are merged into property, and the map is created
        // first if absent.
        if (callback != null) {
            if (resourceParams.property == null) {
                resourceParams.property = new HashMap<>();
            }
            if (ResourceCallback.getProperties(callback) != null) {
                resourceParams.property.putAll(ResourceCallback.getProperties(callback));
            }
        }
        return resourceParams;
    }

    @Override
    public E_2 intercept(v_2 chain) throws IOException {
        // obtain request
        X6.f_2 realChain = (X6.f_2) chain;
        C_2 request = realChain.e;
        String fullUrl = request.a.h_2;
        boolean ignore = resourceFilter.shouldIgnore(fullUrl);
        // The service is checked on every call, so already wrapped clients stop recording once the
        // service is uninstalled or disabled.
        CaptureOkHttp3Service captureService = CaptureOkHttp3Service.getInstance();

        if (captureService == null || !captureService.isEnabled()) {
            Logger.info(LOG_TAG, "%s, service disable", fullUrl);
            return realChain.b(request);
        }

        if (ignore) {
            Logger.info(LOG_TAG, "%s, ignore by ResourceUrlHandler", fullUrl);
            return realChain.b(request);
        }

        // 获取resourceId
        i_2 call = realChain.a;
        // The id is looked up from the call so that this record and the event listener's record
        // share one key; a random UUID keeps recording going when no id was stored for the call.
        String resourceId = ResourceEventListener.Factory.getResourceId(call);

        if (resourceId == null) {
            // 如果没有从call获取到，则生成新的
            Logger.warn(LOG_TAG, "resourceId not found for call: %s. Generating new one.", fullUrl);
            resourceId = UUID.randomUUID().toString();
        }

        Logger.debug(LOG_TAG, "intercept id: %s", resourceId);

        TraceContext asmResult = ResourceTracker.getInstance().startResource(resourceId, request.a.h_2);
        TraceMatchResult traceFilterResult = resourceFilter.matchTrace(fullUrl);
        TreeMap headers = request.c.e();
        // The request headers and the trace context from startResource together decide whether
        // trace headers are skipped.
        boolean excludeTrace = resourceFilter.shouldExcludeTrace(headers, asmResult);

        // 如果匹配上trace规则，并且excludeTrace为false，则注入trace头字段
        if (traceFilterResult.matched && !excludeTrace) {
            // Because request is reassigned, both the chain and buildResourceParams see the
            // injected request, so the recorded request headers include the trace headers.
            final C_2 originalRequest = request;
            request = TraceHeaderInjector.inject(request, Uri.parse(fullUrl), asmResult, traceFilterResult.traceOptions, new TraceHeaderInjector.RequestAccessor() {
                @Override
                public <T> T newBuilder() {
                    return (T) originalRequest.b();
                }

                @Override
                public <T> T build(T obj) {
                    return (T) ((B_2) obj).a();
                }

                @Override
                public <T> void setHeader(T obj, String key, String value) {
                    B_2 builder = (B_2) obj;
                    M3.c headerBuilder = builder.c;
                    A_2.a(key);
                    A_2.b(value, key);
                    headerBuilder.g(key, value);
                }
            });
        }

        // After the call below, exactly one of these is non-null.
        E_2 response = null;
        IOException error = null;

        try {
            response = ((X6.f_2) chain).b(request);
        } catch (IOException e) {
            error = e;
            if (ignore) {
                throw new IOException(e);
            }
        } finally {
            // Runs on both success and failure, so the id stored for the call is removed before
            // the resource is recorded.
            ResourceEventListener.Factory.removeResourceId(call);
        }
        ResourceParams params = buildResourceParams(request, response, error);
        // The resource is stopped before any error is rethrown, so failed calls are still recorded
        // with their error details.
        ResourceTracker.getInstance().stopResource(resourceId, params);
        if (error != null) {
            throw error;
        }

        return response;
    }

    /**
     * Lets a caller be notified of errors and attach extra properties; its properties map is
     * copied into each ResourceParams built with this callback.
     */
    public static abstract class ResourceCallback {
        // properties 使用 ConcurrentHashMap，多线程安全
        public final ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();

        /**
         * Used by buildResourceParams only after it has checked that callback is non-null.
         */
        public static ConcurrentHashMap<String, Object> getProperties(ResourceCallback callback) {
            return callback.properties;
        }

        public abstract void onRequest(C_2 request, ConcurrentHashMap<String, Object> properties);

        public abstract void onError(Exception e, ConcurrentHashMap<String, Object> properties);

        public abstract void onResponse(E_2 response, ConcurrentHashMap<String, Object> properties) throws IOException;
    }
}
