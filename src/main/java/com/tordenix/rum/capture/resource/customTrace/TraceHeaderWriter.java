/*
 * Turns a TraceContext into one trace propagation header, either a W3C traceparent or a SkyWalking
 * sw8 value chosen by the context's protocol, and attaches it to an outgoing request.
 * generateHeaders and generateSingleHeader both route to the two per-protocol builders. The two
 * setTraceHeaders overloads take the map from generateHeaders and add each entry to an
 * HttpURLConnection or a B_2 request unless that header already has a value. The sw8 builder reads
 * service and instance names from the RumSdk instance's config on every call.
 */
package com.tordenix.rum.capture.resource.customTrace;

import K2.A_2;

import M3.c;

import S6.B_2;
import S6.C_2;

import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.android.sdk.util.SkyWalkingUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class TraceHeaderWriter {
    
    // Base64 编码
    private static String base64Encode(String value) {
        // A null part becomes an empty field instead of failing; NO_WRAP keeps the encoded text
        // free of line breaks, which a header value cannot carry.
        if (value == null) {
            return "";
        }
        return android.util.Base64.encodeToString(
            value.getBytes(java.nio.charset.StandardCharsets.UTF_8), 
            android.util.Base64.NO_WRAP
        );
    }
    
    // 生成请求头
    public static Map<String, String> generateHeaders(TraceContext context) {
        // The map holds at most one entry; a null protocol makes the switch throw
        // NullPointerException.
        Map<String, String> headers = new HashMap<>();
        
        TraceProtocol protocol = context.getProtocol();
        switch (protocol) {
            case W3C:
                headers.put("traceparent", generateW3CTraceParent(context));
                break;
                
            case SKYWALKING:
                headers.put("sw8", generateSkyWalkingHeader(context));
                break;
        }
        
        return headers;
    }
    
    // 生成单个 header 值
    public static String generateSingleHeader(TraceContext context) {
        TraceProtocol protocol = context.getProtocol();
        switch (protocol) {
            case W3C:
                return generateW3CTraceParent(context);
            case SKYWALKING:
                return generateSkyWalkingHeader(context);
            default:
                return null;
        }
    }
    
    // 生成 SkyWalking sw8 header
    public static String generateSkyWalkingHeader(TraceContext context) {
        StringBuilder sw8 = new StringBuilder();
        
        // 参数 1: Sample
        int sampled = context.getSampled();
        // Any nonzero sample flag collapses to 1, so a context with sampled 3 produces a header
        // starting with "1-".
        if (sampled == 0) {
            sampled = 0;
        } else {
            sampled = 1;
        }
        sw8.append(sampled).append("-");
        
        // Base64 编码
        String traceId = context.getTraceId();
        String spanId = context.getSpanId();
        String service = SkyWalkingUtils.getServiceName(RumSdk.Companion.getInstance().getConfig());
        String instance = SkyWalkingUtils.getServiceInstance(RumSdk.Companion.getInstance().getConfig());
        // The address field is this same constant for every request, not the real peer.
        String peer = "0.0.0.0";
        
        
        // 参数 2: Trace ID
        sw8.append(base64Encode(traceId)).append("-");
        
        // 参数 3: Span ID
        sw8.append(base64Encode(spanId)).append("-");
        
        // 参数 4: 0 (parent span id)
        sw8.append("0").append("-");
        
        // 参数 5: Service
        sw8.append(base64Encode(service)).append("-");
        
        // 参数 6: Instance
        sw8.append(base64Encode(instance)).append("-");
        
        // 参数 7: Endpoint
        sw8.append(base64Encode("/")).append("-");
        
        // 参数 8: Address
        sw8.append(base64Encode(peer));
        
        // The result has eight '-'-separated fields: sample flag, encoded trace id, encoded span
        // id, a bare 0, encoded service, instance, endpoint "/" and the fixed address; '-' never
        // occurs in standard Base64 output, so the fields split back apart unambiguously.
        return sw8.toString();
    }
    
    // 生成 W3C traceparent header
    public static String generateW3CTraceParent(TraceContext context) {
        // The ids are inserted unchanged, so they must already be W3C-shaped hex; sampled 1
        // becomes "01", giving 00-<32 hex>-<16 hex>-01.
        String sampledHex = String.format("%02x", context.getSampled());
        return "00-" + context.getTraceId() + "-" + context.getSpanId() + "-" + sampledHex;
    }

/// Adds trace headers to an outgoing request, skipping headers that are already set.
///
    public static void setTraceHeaders(B_2 request, TraceContext context) {
        Map<String, String> headers = generateHeaders(context);
        C_2 headersList = request.a();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (headersList.a(entry.getKey()) == null) {
                String key = entry.getKey();
                String value = entry.getValue();
                c headerBuilder = request.c;
                A_2.a(key);
                A_2.b(value, key);
                headerBuilder.g(key, value);
            }
        }
    }

    /// Adds trace headers to an outgoing request, skipping headers that are already set.
    public static void setTraceHeaders(HttpURLConnection request, TraceContext context) {
        Map<String, String> headers = generateHeaders(context);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // HttpURLConnection throws IllegalStateException from both the lookup and the setter
            // once connected; the catch is per entry, so on a connected request the header is
            // silently not added and the loop moves on.
            try {
                if (request.getRequestProperty(entry.getKey()) == null) {
                    request.setRequestProperty(entry.getKey(), entry.getValue());
                }
            } catch (IllegalStateException e) {
                // Can't add headers when already connected
            }
        }
    }
}
