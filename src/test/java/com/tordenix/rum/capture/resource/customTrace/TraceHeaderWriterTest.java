/*
 * Checks how TraceHeaderWriter turns a TraceContext into W3C traceparent and sw8 header values. It
 * also checks that setTraceHeaders applies those values to a built request object and to an
 * HttpURLConnection without replacing a header already set. Finally it checks that
 * TraceIdGenerator makes and validates trace and span ids per TraceProtocol. The expected sw8
 * value contains the service name and instanceId of the configuration the SDK is started with, so
 * the first test starts the SDK before building any header.
 */
package com.tordenix.rum.capture.resource.customTrace;

import static org.junit.Assert.*;

import M3.c;
import S6.B_2;
import S6.C_2;
import S6.u_2;

import com.tordenix.rum.AlibabaCloudRum;
import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.core.RumSdk;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;

public class TraceHeaderWriterTest {
    private static final String TRACE = "4bf92f3577b34da6a3ce929d0e0e4736";
    private static final String SPAN = "00f067aa0ba902b7";

    /**
     * Each text field of the expected sw8 value is encoded this way, while the sample flag and the
     * 0 between span and service stay plain.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void w3cAndSw8HeaderForms() {
        RumConfiguration config = RumSdk.Companion.start(
                new RumConfiguration("svc", "ws", "https://e", AlibabaCloudRum.Env.PROD, null)).config;
        TraceContext w3c = new TraceContext(TraceProtocol.W3C, TRACE, SPAN, 1);
        // A sampled value of 1 renders as the flags field 01, and the context with 0 below gives
        // 00.
        String parent = "00-" + TRACE + "-" + SPAN + "-01";
        assertEquals(Map.of("traceparent", parent), TraceHeaderWriter.generateHeaders(w3c));
        assertEquals(parent, TraceHeaderWriter.generateSingleHeader(w3c));
        assertTrue(TraceHeaderWriter.generateW3CTraceParent(
                new TraceContext(TraceProtocol.W3C, TRACE, SPAN, 0)).endsWith("-00"));

        String sw8 = b64(TRACE) + "-" + b64(SPAN) + "-0-" + b64("svc") + "-" + b64(config.instanceId)
                + "-" + b64("/") + "-" + b64("0.0.0.0");
        TraceContext sw = new TraceContext(TraceProtocol.SKYWALKING, TRACE, SPAN, 5);
        // The sw8 value starts with the sample flag: a sampled value of 5 still gives 1, while 0
        // gives 0.
        assertEquals(Map.of("sw8", "1-" + sw8), TraceHeaderWriter.generateHeaders(sw));
        assertEquals("0-" + sw8, TraceHeaderWriter.generateSingleHeader(
                new TraceContext(TraceProtocol.SKYWALKING, TRACE, SPAN, 0)));
        // A null trace id leaves the first encoded field empty, so the value begins with 1
        // followed by two dashes.
        assertTrue(TraceHeaderWriter.generateSkyWalkingHeader(
                new TraceContext(TraceProtocol.SKYWALKING, null, SPAN, 1)).startsWith("1--"));
    }

    @Test
    public void setTraceHeadersAddsOnlyAbsentHeaders() throws Exception {
        TraceContext w3c = new TraceContext(TraceProtocol.W3C, TRACE, SPAN, 1);
        // The first request is built without traceparent and gains it; the second is built
        // carrying traceparent "mine", which must survive setTraceHeaders.
        B_2 fresh = new C_2(new u_2("http://127.0.0.1/a"), "GET", new c(), null).b();
        TraceHeaderWriter.setTraceHeaders(fresh, w3c);
        assertEquals("00-" + TRACE + "-" + SPAN + "-01", fresh.a().a("traceparent"));
        B_2 own = new C_2(new u_2("http://127.0.0.1/a"), "GET", new c().g("traceparent", "mine"), null).b();
        TraceHeaderWriter.setTraceHeaders(own, w3c);
        assertEquals("mine", own.a().a("traceparent"));

        // Bound to loopback on a free port with a backlog of 1, so connect() can complete without
        // the socket ever accepting, and a connection can reach the connected state.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            URL url = new URL("http://127.0.0.1:" + socket.getLocalPort() + "/");
            HttpURLConnection absent = (HttpURLConnection) url.openConnection();
            TraceHeaderWriter.setTraceHeaders(absent, w3c);
            assertEquals("00-" + TRACE + "-" + SPAN + "-01", absent.getRequestProperty("traceparent"));
            HttpURLConnection present = (HttpURLConnection) url.openConnection();
            present.setRequestProperty("traceparent", "mine");
            TraceHeaderWriter.setTraceHeaders(present, w3c);
            assertEquals("mine", present.getRequestProperty("traceparent"));
            // Once connected the header can no longer be set: it is dropped, nothing thrown.
            HttpURLConnection connected = (HttpURLConnection) url.openConnection();
            connected.connect();
            TraceHeaderWriter.setTraceHeaders(connected, w3c);
            connected.disconnect();
        }
    }

    @Test
    public void idsAreGeneratedAndValidatedPerProtocol() {
        // Fifty rounds because the ids are random; each round checks the format and that the
        // generator's output passes its own validator.
        for (int i = 0; i < 50; i++) {
            String trace = TraceIdGenerator.generateTraceId(TraceProtocol.W3C);
            String span = TraceIdGenerator.generateSpanId(TraceProtocol.W3C);
            assertTrue(trace.matches("[0-9a-f]{32}") && TraceIdGenerator.isValidTraceId(trace, TraceProtocol.W3C));
            assertTrue(span.matches("[0-9a-f]{16}") && TraceIdGenerator.isValidSpanId(span, TraceProtocol.W3C));
            assertTrue(TraceIdGenerator.generateTraceId(TraceProtocol.SKYWALKING).matches("[0-9a-f]{32}"));
            // SKYWALKING span ids are decimal, not hex: parseLong would throw on anything else,
            // and the value must be positive.
            assertTrue(Long.parseLong(TraceIdGenerator.generateSpanId(TraceProtocol.SKYWALKING)) > 0);
        }
        // W3C trace rules: all zeros and a 31-character id are rejected, uppercase hex is
        // accepted. For SKYWALKING, an empty id is rejected and any other text, dots included, is
        // accepted.
        assertFalse(TraceIdGenerator.isValidTraceId("0".repeat(32), TraceProtocol.W3C));
        assertFalse(TraceIdGenerator.isValidTraceId(TRACE.substring(1), TraceProtocol.W3C));
        assertTrue(TraceIdGenerator.isValidTraceId(TRACE.toUpperCase(), TraceProtocol.W3C));
        assertFalse(TraceIdGenerator.isValidTraceId("", TraceProtocol.SKYWALKING));
        assertTrue(TraceIdGenerator.isValidTraceId("any.id", TraceProtocol.SKYWALKING));
        // W3C span ids reject all zeros and a non-hex 'z'; SKYWALKING span ids reject null and
        // accept a short number such as 42.
        assertFalse(TraceIdGenerator.isValidSpanId("0000000000000000", TraceProtocol.W3C));
        assertFalse(TraceIdGenerator.isValidSpanId("00f067aa0ba902bz", TraceProtocol.W3C));
        assertFalse(TraceIdGenerator.isValidSpanId(null, TraceProtocol.SKYWALKING));
        assertTrue(TraceIdGenerator.isValidSpanId("42", TraceProtocol.SKYWALKING));
    }
}
