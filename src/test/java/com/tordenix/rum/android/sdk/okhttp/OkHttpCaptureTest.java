/*
 * Runs real requests against a local HttpServer through clients wrapped by CaptureOkHttp3Service
 * and checks what gets recorded. setUp starts the server and an SDK whose endpoint is under the
 * server's /rum path, then installs the service. Each helper call first clears the captured
 * headers and events. The tests cover where wrapClient puts the interceptor and listener factory,
 * per-call listener delegation when creates overlap, recorded parameters and timings, trace header
 * rules, the cases that bypass recording, and a failed connection.
 */
package com.tordenix.rum.android.sdk.okhttp;

import static org.junit.Assert.*;

import M3.c;
import S6.*;

import com.sun.net.httpserver.HttpServer;
import com.tordenix.rum.AlibabaCloudRum;
import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.android.sdk.resource.NetStatusRepository;
import com.tordenix.rum.android.sdk.resource.ResourceTracker;
import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;
import com.tordenix.rum.core.model.network.NetStatusBean;
import com.tordenix.rum.core.model.network.ResourceParams;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpCaptureTest {
    private HttpServer server;
    private String base;
    private RumConfiguration config;
    private CaptureOkHttp3Service service;
    private final List<String> events = new ArrayList<>();
    /**
     * Header names are compared ignoring case, so a lookup such as "traceparent" matches whatever
     * case the client sent.
     */
    private final Map<String, String> seen = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    // The app's own listener, which must keep getting every event.
    private final p_2 appFactory = call -> new q_2() {
        // Each callback only appends its name, so a test can compare the exact order of events the
        // app saw.
        @Override public void callStart(d_2 c) { events.add("callStart"); }
        @Override public void proxySelectStart(d_2 c, u_2 u) { events.add("proxySelectStart"); }
        @Override public void proxySelectEnd(d_2 c, u_2 u, List<Proxy> p) { events.add("proxySelectEnd"); }
        @Override public void dnsStart(d_2 c, String d) { events.add("dnsStart"); }
        @Override public void dnsEnd(d_2 c, String d, List<InetAddress> a) { events.add("dnsEnd"); }
        @Override public void connectStart(d_2 c, InetSocketAddress a, Proxy p) { events.add("connectStart"); }
        @Override public void connectEnd(d_2 c, InetSocketAddress a, Proxy p, A_2 v) { events.add("connectEnd"); }
        @Override public void connectFailed(d_2 c, InetSocketAddress a, Proxy p, A_2 v, IOException e) { events.add("connectFailed"); }
        @Override public void connectionAcquired(d_2 c, i_2 n) { events.add("connectionAcquired"); }
        @Override public void requestHeadersStart(d_2 c) { events.add("requestHeadersStart"); }
        @Override public void requestHeadersEnd(d_2 c, C_2 r) { events.add("requestHeadersEnd"); }
        @Override public void requestBodyStart(d_2 c) { events.add("requestBodyStart"); }
        @Override public void requestBodyEnd(d_2 c, long n) { events.add("requestBodyEnd"); }
        @Override public void responseHeadersStart(d_2 c) { events.add("responseHeadersStart"); }
        @Override public void responseHeadersEnd(d_2 c, E_2 r) { events.add("responseHeadersEnd"); }
        @Override public void responseBodyStart(d_2 c) { events.add("responseBodyStart"); }
        @Override public void responseBodyEnd(d_2 c, long n) { events.add("responseBodyEnd"); }
        @Override public void connectionReleased(d_2 c, i_2 n) { events.add("connectionReleased"); }
        @Override public void callEnd(d_2 c) { events.add("callEnd"); }
        @Override public void callFailed(d_2 c, IOException e) { events.add("callFailed"); }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the first value of each header is kept.
            exchange.getRequestHeaders().forEach((k, v) -> seen.put(k, v.get(0)));
            // The request body is read fully before the response is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.getResponseHeaders().add("Set-Cookie", "s=1");
            // The server answers 201 with a five-byte body, so the recorded length is 5.
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Requests under base + "/rum" go to the SDK's configured endpoint, which the bypass test
        // expects to stay untracked.
        config = new RumConfiguration("svc", "ws", base + "/rum", AlibabaCloudRum.Env.PROD, null);
        RumSdk sdk = RumSdk.Companion.start(config);
        service = CaptureOkHttp3Service.create(config, sdk);
        sdk.registry.install(service);
        // The tracker is a singleton, so its finished list is emptied to hold only this test's
        // resources.
        ResourceTracker.getInstance().finished.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the static instance keeps the installed service from leaking into the next
        // test.
        CaptureOkHttp3Service.instance = null;
    }

    private y_2 builder(w_2... interceptors) {
        y_2 builder = new y_2();
        builder.c_3.addAll(Arrays.asList(interceptors));
        builder.e = appFactory;
        return builder;
    }

    /**
     * The extra arguments are header name and value pairs.
     */
    private E_2 call(String url, String method, byte[] body, String... headers) throws IOException {
        c h = new c();
        for (int i = 0; i < headers.length; i += 2) {
            h.add(headers[i], headers[i + 1]);
        }
        // These are cleared per call so assertions see only this request.
        seen.clear();
        events.clear();
        return CaptureOkHttp3Service.wrapClient(builder()).newCall(new C_2(new u_2(url), method, h, body)).execute();
    }

    private List<ResourceTracker.Resource> recorded() {
        // The list keeps growing across calls in one test, which is why the trace test reads
        // indexes 0 and 1 and expects four entries.
        return ResourceTracker.getInstance().finished;
    }

    @Test
    public void wrapClientPutsInterceptorLastOnceAndWrapsFactoryOnce() {
        // An interceptor that just passes the request on.
        w_2 other = chain -> ((X6.f_2) chain).b(((X6.f_2) chain).e);
        // With no current service, wrapClient leaves the interceptors and the app's factory as
        // they were.
        CaptureOkHttp3Service.instance = null;
        z_2 plain = CaptureOkHttp3Service.wrapClient(builder(other));
        assertEquals(List.of(other), plain.c);
        assertSame(appFactory, plain.e);

        // onInstall makes the service current again after the reset above.
        service.onInstall(null);
        z_2 added = CaptureOkHttp3Service.wrapClient(builder(other));
        assertSame(other, added.c.get(0));
        assertTrue(added.c.get(1) instanceof OkhttpResourceInterceptor);
        ResourceEventListener.Factory factory = (ResourceEventListener.Factory) added.e;
        assertSame(appFactory, factory.delegateFactory);

        // An existing recording interceptor is moved to the end wherever it stood, and no second
        // one is added.
        OkhttpResourceInterceptor mine = new OkhttpResourceInterceptor(null, null);
        assertEquals(List.of(other, mine), CaptureOkHttp3Service.wrapClient(builder(mine, other)).c);
        assertEquals(List.of(other, mine), CaptureOkHttp3Service.wrapClient(builder(other, mine)).c);

        // A factory that is already a ResourceEventListener.Factory is not wrapped again.
        y_2 wrapped = builder(other);
        wrapped.e = factory;
        assertSame(factory, CaptureOkHttp3Service.wrapClient(wrapped).e);
    }

    @Test
    public void callsCreatedTogetherKeepTheirOwnAppListeners() throws Exception {
        Map<d_2, q_2> made = new ConcurrentHashMap<>();
        CountDownLatch firstChecking = new CountDownLatch(1);
        CountDownLatch secondCreated = new CountDownLatch(1);
        // The first call's URL check waits while the second call's listener is made.
        ResourceEventListener.Factory factory = new ResourceEventListener.Factory(true, url -> {
            if (url.endsWith("/a")) {
                firstChecking.countDown();
                try {
                    secondCreated.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Returning false for both URLs gives both calls a ResourceEventListener, as the casts
            // below need.
            return false;
        }, call -> made.computeIfAbsent(call, c -> new q_2() { }));
        z_2 client = new z_2(builder());
        d_2 first = client.newCall(new C_2(new u_2(base + "/a"), "GET", new c(), null));
        d_2 second = client.newCall(new C_2(new u_2(base + "/b"), "GET", new c(), null));
        FutureTask<q_2> firstListener = new FutureTask<>(() -> factory.create(first));
        new Thread(firstListener).start();
        // Bounded waits keep a stuck create from hanging the run.
        firstChecking.await(5, TimeUnit.SECONDS);
        ResourceEventListener secondListener = (ResourceEventListener) factory.create(second);
        secondCreated.countDown();

        assertSame(made.get(first), ((ResourceEventListener) firstListener.get(5, TimeUnit.SECONDS)).delegate);
        assertSame(made.get(second), secondListener.delegate);
        // These ids live in a static map that the recording test expects empty, so they are
        // removed here.
        ResourceEventListener.Factory.removeResourceId(first);
        ResourceEventListener.Factory.removeResourceId(second);
    }

    @Test
    public void requestIsRecordedWithParamsAndTiming() throws IOException {
        RumConfiguration.ResourceCaptureOptions options = new RumConfiguration.ResourceCaptureOptions();
        options.requestBody = true;
        options.responseBody = true;
        // The excluded names are lowercase yet remove "Authorization" and "Set-Cookie", so
        // matching ignores case.
        options.excludedHeaders.add("authorization");
        options.excludedHeaders.add("set-cookie");
        config.resourceCaptureOptions = options;

        E_2 response = call(base + "/items?id=1", "POST", "ping".getBytes(StandardCharsets.UTF_8),
                "Authorization", "secret", "X-Req", "1");

        assertEquals(201, response.d);
        assertEquals("hello", new String(response.g, StandardCharsets.UTF_8));
        // The app's listener still gets every event in order. There is no TLS phase over plain
        // http.
        assertEquals(List.of("callStart", "proxySelectStart", "proxySelectEnd", "dnsStart", "dnsEnd",
                "connectStart", "connectEnd", "connectionAcquired", "requestHeadersStart",
                "requestHeadersEnd", "requestBodyStart", "requestBodyEnd", "responseHeadersStart",
                "responseHeadersEnd", "responseBodyStart", "responseBodyEnd", "connectionReleased",
                "callEnd"), events);
        assertEquals(1, recorded().size());
        ResourceTracker.Resource resource = recorded().get(0);
        ResourceParams p = resource.params;
        assertEquals(base + "/items?id=1", p.url);
        assertEquals("POST", p.resourceMethod);
        // Exclusion only affects the filtered maps, and the full request header map still holds
        // the value.
        assertEquals("secret", p.requestHeaderMap.get("authorization"));
        assertEquals(Map.of("X-Req", "1"), p.filteredRequestHeaders);
        assertEquals("ping", p.requestBody);
        assertEquals(201, p.resourceStatus);
        assertEquals("text/plain", p.responseContentType);
        assertEquals(5, p.responseContentLength);
        assertEquals("hello", p.responseBody);
        assertEquals("s=1", p.responseHeaderMap.get("Set-Cookie"));
        assertFalse(p.filteredResponseHeaders.containsKey("Set-Cookie"));
        assertNull(p.requestErrorMsg);
        assertTrue(resource.endTime >= resource.startTime);

        NetStatusBean net = resource.netStatus;
        assertEquals("OkHttp3", net.requestType);
        assertEquals("127.0.0.1", net.requestHost);
        assertEquals(Integer.valueOf(server.getAddress().getPort()), net.requestPort);
        // These are the phases that happened, in the order they occur. The first must be positive
        // and each later one at least the one before it.
        long[] ordered = {net.firstCallStartTime, net.dnsStartTime, net.dnsEndTime, net.tcpStartTime,
                net.tcpEndTime, net.connectionAcquiredTime, net.requestStartTime, net.requestBodyEndTime,
                net.responseStartTime, net.responseHeadersEndTime, net.responseEndTime,
                net.connectionReleasedTime, net.callEndTime};
        for (int i = 1; i < ordered.length; i++) {
            assertTrue("timestamp " + i, ordered[i - 1] > 0 && ordered[i] >= ordered[i - 1]);
        }
        // -1 marks a phase that did not happen, here TLS over plain http.
        assertEquals(-1, net.sslStartTime);
        // Per-call state is gone once the call ends.
        assertTrue(ResourceEventListener.Factory.resourceIds.isEmpty());
        assertTrue(NetStatusRepository.Holder.INSTANCE.pending.isEmpty());
    }

    @Test
    public void traceHeadersFollowTheRules() throws IOException {
        // Rules match by path prefix: "/sw/1" is traced under "/sw", while "/plain" matches no
        // rule and gets no header.
        config.traceRules.put("/traced", TraceProtocol.W3C);
        config.traceRules.put("/sw", TraceProtocol.SKYWALKING);

        call(base + "/traced", "GET", null);
        String traceId = recorded().get(0).trace.getTraceId();
        // The traceparent carries the recorded trace id, a 16-hex-digit span id and flags 01.
        assertTrue(seen.get("traceparent").matches("00-" + traceId + "-[0-9a-f]{16}-01"));
        assertFalse(seen.containsKey("sw8"));

        call(base + "/sw/1", "GET", null);
        // The second field of sw8 is the Base64 of the trace id.
        String b64 = Base64.getEncoder().encodeToString(recorded().get(1).trace.getTraceId().getBytes());
        assertTrue(seen.get("sw8").startsWith("1-" + b64 + "-"));
        assertFalse(seen.containsKey("traceparent"));

        String own = "00-0af7651916cd43dd8448eb211c80319c-b7ad6b7169203331-01";
        // A traceparent the app already set is sent unchanged.
        call(base + "/traced", "GET", null, "traceparent", own);
        assertEquals(own, seen.get("traceparent"));

        call(base + "/plain", "GET", null);
        assertFalse(seen.containsKey("traceparent") || seen.containsKey("sw8"));
        // Untraced calls are still recorded.
        assertEquals(4, recorded().size());
    }

    @Test
    public void disabledIgnoredOrUninstalledPassesThroughUnrecorded() throws IOException {
        // "/" prefixes every path, so a missing traceparent below shows that the call was
        // bypassed.
        config.traceRules.put("/", TraceProtocol.W3C);
        service.enabled = false;
        // While disabled, the call still succeeds and the app's listener still sees callEnd.
        assertEquals(201, call(base + "/a", "GET", null).d);
        assertEquals("callEnd", events.get(events.size() - 1));
        assertFalse(seen.containsKey("traceparent"));

        service.enabled = true;
        y_2 builder = builder();
        z_2 client = CaptureOkHttp3Service.wrapClient(builder);
        // Calls to the SDK's own endpoint are not given a recording listener, and the follow-up
        // call is not traced.
        assertFalse(client.e.create(client.newCall(new C_2(new u_2(base + "/rum/up"), "GET", new c(), null)))
                instanceof ResourceEventListener);
        assertEquals(201, call(base + "/rum/up", "GET", null).d);
        assertFalse(seen.containsKey("traceparent"));

        // The client was wrapped while the service was current. With the instance cleared its
        // calls pass through, and the empty list shows that none of this test's calls were
        // recorded.
        CaptureOkHttp3Service.instance = null;
        assertEquals(201, client.newCall(new C_2(new u_2(base + "/b"), "GET", new c(), null)).execute().d);
        assertTrue(recorded().isEmpty());
        assertTrue(NetStatusRepository.Holder.INSTANCE.pending.isEmpty());
    }

    @Test
    public void failedRequestIsRecordedAndRethrown() throws IOException {
        int closedPort;
        // Binding and then closing a socket yields a local port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // The ConnectException reaches the caller after being recorded.
        assertThrows(ConnectException.class,
                () -> call("http://127.0.0.1:" + closedPort + "/x", "GET", null));

        // connectFailed and callFailed are the last two events the app sees.
        assertEquals("connectFailed", events.get(events.size() - 2));
        assertEquals("callFailed", events.get(events.size() - 1));
        ResourceTracker.Resource resource = recorded().get(0);
        assertNotNull(resource.params.requestErrorMsg);
        assertTrue(resource.params.requestErrorStack.startsWith("java.net.ConnectException"));
        // With no response the status is 0, and tcpEndTime stays -1 because the connect never
        // finished.
        assertEquals(0, resource.params.resourceStatus);
        assertTrue(resource.netStatus.callEndTime >= resource.netStatus.tcpStartTime);
        assertEquals(-1, resource.netStatus.tcpEndTime);
    }
}
