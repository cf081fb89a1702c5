package com.tordenix.rum.android.sdk.propagation;

import android.net.Uri;

import com.tordenix.rum.capture.resource.customTrace.TraceContext;
import com.tordenix.rum.capture.resource.customTrace.TraceHeaderWriter;
import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;

import java.util.Map;

/** Puts a resource's trace header, in the protocol a trace rule asks for, on a copy of a request. */
public final class TraceHeaderInjector {
    /** How the injector builds the request's copy, whatever the client's request type. */
    public interface RequestAccessor {
        <T> T newBuilder();

        <T> T build(T obj);

        <T> void setHeader(T obj, String key, String value);
    }

    /** The request with the header added; the request itself when the URL names no host. */
    @SuppressWarnings("unchecked")
    public static <R> R inject(R request, Uri uri, TraceContext context, TraceProtocol protocol,
            RequestAccessor accessor) {
        if (uri.getHost() == null) {
            return request;
        }
        TraceContext headerContext = new TraceContext(protocol, context.getTraceId(),
                context.getSpanId(), context.getSampled());
        Object builder = accessor.newBuilder();
        for (Map.Entry<String, String> header : TraceHeaderWriter.generateHeaders(headerContext).entrySet()) {
            accessor.setHeader(builder, header.getKey(), header.getValue());
        }
        return (R) accessor.build(builder);
    }
}
