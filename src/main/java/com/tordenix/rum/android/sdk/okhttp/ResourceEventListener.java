/*
 * Measures the phases of each HTTP call and reports them as a NetStatusBean. Factory.create runs
 * once per call: it stores a random resource id for the call in a static map and, when the capture
 * service is on and the URL is not excluded, wraps the delegate listener in a
 * ResourceEventListener. Each callback calls super, then forwards the event to the delegate
 * through dispatchEvent, which logs and drops anything the delegate throws, and then stamps a time
 * field. callEnd or callFailed stamps the end time and calls reportNetStatus, which copies every
 * cached field into NetStatusRepository under the resource id and flushes that id.
 */
package com.tordenix.rum.android.sdk.okhttp;

import S6.A_2;
import S6.C_2;
import S6.E_2;
import S6.i_2;
import S6.p_2;
import S6.q_2;
import S6.r_2;
import S6.u_2;

import com.tordenix.rum.android.sdk.capture.CaptureService;
import logging.Logger;
import com.tordenix.rum.android.sdk.resource.NetStatusRepository;
import com.tordenix.rum.android.sdk.resource.UrlFilter;
import com.tordenix.rum.android.sdk.util.TimeUtils;
import com.tordenix.rum.core.model.network.NetStatusBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance serves one call. Its timing fields are plain, unsynchronised fields written by the
 * callbacks and read together in reportNetStatus.
 */
public class ResourceEventListener extends q_2 {
    public static String TAG = "ResourceEventListener";
    public final String resourceId;
    /**
     * Set from the Factory's enabled flag. When false, connectStart never reads the port and
     * requestPort stays null.
     */
    public final boolean requestPortEnabled;
    /**
     * Receives every event after this listener has seen it. dispatchEvent skips forwarding when it
     * is null.
     */
    public final q_2 delegate;
    
    // Timing fields - cached until flush to repository
    public String requestHost = null;
    public Integer requestPort;
    /**
     * Every time field uses -1 for "not seen", so a phase whose callback never fires for the call
     * reaches the repository as -1.
     */
    public long fetchStartTime = -1;
    public long requestStartTime = -1;
    public long responseStartTime = -1;
    public long responseEndTime = -1;
    public long dnsEndTime = -1;
    public long dnsStartTime = -1;
    public long sslEndTime = -1;
    public long sslStartTime = -1;
    public long tcpStartTime = -1;
    public long tcpEndTime = -1;
    public long connectionAcquiredTime = -1;
    /**
     * Counts the callStart events after the first one on this instance.
     */
    public int redirectCount = 0;

    /**
     * Set only by the first callStart, whereas fetchStartTime is overwritten by every callStart.
     */
    public long firstCallStartTime = -1;
    public long requestHeadersEndTime = -1;
    public long requestBodyStartTime = -1;
    public long requestBodyEndTime = -1;
    public long responseHeadersEndTime = -1;
    public long responseBodyStartTime = -1;
    public long callEndTime = -1;
    public long connectionReleasedTime = -1;


    /**
     * _requestPortEnabled is unboxed on assignment, so it must not be null. Factory passes its
     * primitive enabled flag.
     */
    public ResourceEventListener(String _resourceId, Boolean _requestPortEnabled, q_2 _delegate) {
        Logger.debug(TAG, "Factory create:" + _resourceId);
        requestPortEnabled = _requestPortEnabled;
        resourceId = _resourceId;
        delegate = _delegate;
    }


    /**
     * The delegate runs before the end time is stamped, so its work falls inside the measured
     * call. callEndTime is set before reportNetStatus so that the bean carries it.
     */
    @Override public void callEnd(S6.d_2 call) {
        super.callEnd(call);
        dispatchEvent(() -> notifyCallEnd(call), "callEnd");
        callEndTime = TimeUtils.now();
        reportNetStatus();
    }
    
    /**
     * A failed call is reported the same way as a finished one: phases that were reached carry
     * their times, and the rest stay -1.
     */
    @Override public void callFailed(S6.d_2 call, IOException ioe) {
        super.callFailed(call, ioe);
        dispatchEvent(() -> notifyCallFailed(call, ioe), "callFailed");
        callEndTime = TimeUtils.now();
        reportNetStatus();
    }

    /**
     * Redirect example with the -1 start value: an original request plus two redirects gives three
     * callStart events on this listener. The first sets firstCallStartTime, and the next two raise
     * redirectCount to 2.
     */
    @Override public void callStart(S6.d_2 call) {
        super.callStart(call);
        dispatchEvent(() -> notifyCallStart(call), "callStart");
        
        // Cache host from request URL
        W6.i_2 realCall = (W6.i_2) call;
        // Overwritten on each callStart, so after redirects it holds the host read for the last
        // call.
        requestHost = realCall.b_3.a.d;
        
        // Calculate redirect count - if firstCallStartTime is already set,
        // this is a redirect call
        if (firstCallStartTime <= 0) {
            // First call, this is the real request start
            firstCallStartTime = TimeUtils.now();
        } else {
            // Subsequent call, this is a redirect
            redirectCount++;
        }
        
        // Track fetch start time
        fetchStartTime = TimeUtils.now();
    }
    
    /**
     * Forwarded only. No time is kept, and no report is sent from here.
     */
    @Override public void canceled(S6.d_2 call) {
        super.canceled(call);
        dispatchEvent(() -> notifyCanceled(call), "canceled");
    }
    
    @Override public void connectEnd(S6.d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
            A_2 protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        dispatchEvent(() -> notifyConnectEnd(call, inetSocketAddress, proxy, protocol),
                "connectEnd");
        // With tcpStartTime, this brackets the connect phase reported in the bean.
        tcpEndTime = TimeUtils.now();
    }
    
    /**
     * No time is stamped on failure. A later connectStart overwrites tcpStartTime, so the reported
     * TCP span covers the last attempt.
     */
    @Override public void connectFailed(S6.d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
            A_2 protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        dispatchEvent(
                () -> notifyConnectFailed(call, inetSocketAddress, proxy, protocol, ioe),
                "connectFailed");
    }
    
    @Override
    public void connectStart(S6.d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        dispatchEvent(() -> notifyConnectStart(call, inetSocketAddress, proxy), "connectStart");
        tcpStartTime = TimeUtils.now();

        //Cache request port (if enabled)
        if (requestPortEnabled) {
            W6.i_2 realCall = (W6.i_2) call;
            // Read from the call itself rather than from the inetSocketAddress argument, and only
            // when port capture is enabled.
            requestPort = realCall.b_3.a.e;
        }
    }
    
    @Override public void connectionAcquired(S6.d_2 call, i_2 connection) {
        super.connectionAcquired(call, connection);
        dispatchEvent(() -> notifyConnectionAcquired(call, connection), "connectionAcquired");
        // Stamped each time a connection is acquired, so with several acquisitions the last one
        // wins.
        connectionAcquiredTime = TimeUtils.now();
    }
    
    @Override public void connectionReleased(S6.d_2 call, i_2 connection) {
        super.connectionReleased(call, connection);
        dispatchEvent(() -> notifyConnectionReleased(call, connection),
                "connectionReleased");
        connectionReleasedTime = TimeUtils.now();
    }
    
    @Override public void dnsEnd(S6.d_2 call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        dispatchEvent(() -> notifyDnsEnd(call, domainName, inetAddressList),
                "dnsEnd");
        // A call where dnsStart and dnsEnd never fire leaves both DNS times at -1.
        dnsEndTime = TimeUtils.now();
    }
    
    @Override public void dnsStart(S6.d_2 call, String domainName) {
        super.dnsStart(call, domainName);
        dispatchEvent(() -> notifyDnsStart(call, domainName), "dnsStart");
        dnsStartTime = TimeUtils.now();
    }
    
    /**
     * Proxy selection is forwarded only. No time field covers it.
     */
    @Override public void proxySelectEnd(S6.d_2 call, u_2 url, List<Proxy> proxies) {
        super.proxySelectEnd(call, url, proxies);
        dispatchEvent(() -> notifyProxySelectEnd(call, url, proxies), "proxySelectEnd");
    }
    
    @Override public void proxySelectStart(S6.d_2 call, u_2 url) {
        super.proxySelectStart(call, url);
        dispatchEvent(() -> notifyProxySelectStart(call, url), "proxySelectStart");
    }

    @Override public void requestBodyEnd(S6.d_2 call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        dispatchEvent(() -> notifyRequestBodyEnd(call, byteCount), "requestBodyEnd");
        // Request body times stay -1 when the call sends no body callbacks.
        requestBodyEndTime = TimeUtils.now();
    }
    
    @Override public void requestBodyStart(S6.d_2 call) {
        super.requestBodyStart(call);
        dispatchEvent(() -> notifyRequestBodyStart(call), "requestBodyStart");
        requestBodyStartTime = TimeUtils.now();
    }
    
    @Override public void requestFailed(S6.d_2 call, IOException ioe) {
        super.requestFailed(call, ioe);
        dispatchEvent(() -> notifyRequestFailed(call, ioe), "requestFailed");
    }
    
    @Override public void requestHeadersEnd(S6.d_2 call, C_2 request) {
        super.requestHeadersEnd(call, request);
        dispatchEvent(() -> notifyRequestHeadersEnd(call, request), "requestHeadersEnd");
        requestHeadersEndTime = TimeUtils.now();
    }
    
    @Override public void requestHeadersStart(S6.d_2 call) {
        super.requestHeadersStart(call);
        dispatchEvent(() -> notifyRequestHeadersStart(call), "requestHeadersStart");
        // requestStartTime marks the start of the request headers, not callStart. fetchStartTime
        // holds the callStart time.
        requestStartTime = TimeUtils.now();
    }
    
    @Override public void responseBodyEnd(S6.d_2 call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        dispatchEvent(() -> notifyResponseBodyEnd(call, byteCount), "responseBodyEnd");
        // responseEndTime marks the end of the response body, which is separate from callEndTime
        // stamped in callEnd.
        responseEndTime = TimeUtils.now();
    }
    
    @Override public void responseBodyStart(S6.d_2 call) {
        super.responseBodyStart(call);
        dispatchEvent(() -> notifyResponseBodyStart(call), "responseBodyStart");
        responseBodyStartTime = TimeUtils.now();
    }
    
    @Override public void responseFailed(S6.d_2 call, IOException ioe) {
        super.responseFailed(call, ioe);
        dispatchEvent(() -> notifyResponseFailed(call, ioe), "responseFailed");
    }
    
    @Override public void responseHeadersEnd(S6.d_2 call, E_2 response) {
        super.responseHeadersEnd(call, response);
        dispatchEvent(() -> notifyResponseHeadersEnd(call, response), "responseHeadersEnd");
        responseHeadersEndTime = TimeUtils.now();
    }
    
    @Override public void responseHeadersStart(S6.d_2 call) {
        super.responseHeadersStart(call);
        dispatchEvent(() -> notifyResponseHeadersStart(call), "responseHeadersStart");
        // responseStartTime marks the start of the response headers. The body start has its own
        // field, responseBodyStartTime.
        responseStartTime = TimeUtils.now();
    }
    
    @Override public void secureConnectEnd(S6.d_2 call, r_2 handshake) {
        super.secureConnectEnd(call, handshake);
        dispatchEvent(() -> notifySecureConnectEnd(call, handshake), "secureConnectEnd");
        // With sslStartTime, this brackets the secure-connect phase. A call without these
        // callbacks leaves both at -1.
        sslEndTime = TimeUtils.now();
    }
    
    @Override public void secureConnectStart(S6.d_2 call) {
        super.secureConnectStart(call);
        dispatchEvent(() -> notifySecureConnectStart(call), "secureConnectStart");
        sslStartTime = TimeUtils.now();
    }

    public static String getTag() {
        return TAG;
    }

    public static class Factory implements p_2 {
        /**
         * Static, so it is shared by every Factory and keyed by call. create removes only the
         * entries of calls it does not wrap; other entries stay until removeResourceId is called.
         */
        public static final ConcurrentHashMap<S6.d_2, String> resourceIds =
                new ConcurrentHashMap<>();
        /**
         * Passed to each new listener as requestPortEnabled. It controls port capture, not whether
         * calls are tracked.
         */
        public final boolean enabled;
        public final UrlFilter urlFilter;
        public final p_2 delegateFactory;
        /**
         * The NoOp, returned when there is no delegateFactory. create keeps the delegate's
         * listener in a local, so calls created on other threads keep their own.
         */
        public q_2 listener;

        /**
         * Starts with a NoOp so that create has a listener to return when delegateFactory is null.
         */
        public Factory(boolean enabled, UrlFilter urlFilter, p_2 delegateFactory) {
            this.listener = new NoOp();
            this.enabled = enabled;
            this.urlFilter = urlFilter;
            this.delegateFactory = delegateFactory;
        }

        /**
         * Returns null for a call that was never stored or was already removed.
         */
        public static String getResourceId(S6.d_2 call) {
            return resourceIds.get(call);
        }

        public static void removeResourceId(S6.d_2 call) {
            resourceIds.remove(call);
        }

        @Override
        public q_2 create(S6.d_2 call) {

            W6.i_2 realCall = (W6.i_2) call;
            String url = realCall.b_3.a.h_2;
            // A fresh random id is made for every call, including calls that are dropped by the
            // checks below.
            String resourceId = UUID.randomUUID().toString();

            // Store resource ID for this call so we can correlate measurements later
            resourceIds.put(call, resourceId);
            Logger.info(getTag(),
                    "Factory.create called for URL: " + url
                            + ", generated resourceId: " + resourceId);

            q_2 listener = this.listener;
            if (delegateFactory != null) {
                // The delegate factory is asked for a listener per call, before the checks, so it
                // is called even for calls that end up unwrapped.
                listener = delegateFactory.create(call);
            }

            CaptureService agent =
                    CaptureOkHttp3Service.getInstance();
            // The id was stored before these checks, so both early returns remove it again. The
            // caller then gets the delegate (or the NoOp) alone, and no timing is captured for the
            // call.
            if (agent == null || !agent.isEnabled()) {
                // Agent is not available or not enabled
                // Clean up the resourceId since we won't be using it
                resourceIds.remove(call);
                return listener;
            }

            // Check URL filter
            if (urlFilter != null && urlFilter.isExcluded(url)) {
                // URL is excluded
                // Clean up the resourceId since we won't be using it
                resourceIds.remove(call);
                return listener;
            }

            Logger.info(getTag(),
                    "Creating new ResourceEventListener for " + url);
            // enabled becomes requestPortEnabled, and listener becomes the delegate that
            // dispatchEvent forwards every event to.
            ResourceEventListener resourceEventListener =
                    new ResourceEventListener(resourceId, enabled, listener);
            return resourceEventListener;
        }

        /**
         * Adds nothing to the base type. In this class it serves only as the fallback listener.
         */
        public static class NoOp extends q_2 {

        }
    }

    /**
     * Each notify method forwards one callback unchanged to delegate. They run inside
     * dispatchEvent, so a throw from the delegate is caught there.
     */
    private void notifyCallStart(S6.d_2 call) {
        delegate.callStart(call);
    }

    private void notifyCanceled(S6.d_2 call) {
        delegate.canceled(call);
    }

    private void notifyRequestBodyStart(S6.d_2 call) {
        delegate.requestBodyStart(call);
    }

    private void notifyRequestHeadersStart(S6.d_2 call) {
        delegate.requestHeadersStart(call);
    }

    private void notifyResponseBodyStart(S6.d_2 call) {
        delegate.responseBodyStart(call);
    }

    private void notifyResponseHeadersStart(S6.d_2 call) {
        delegate.responseHeadersStart(call);
    }

    private void notifySecureConnectStart(S6.d_2 call) {
        delegate.secureConnectStart(call);
    }

    private void notifyResponseBodyEnd(S6.d_2 call, long byteCount) {
        delegate.responseBodyEnd(call, byteCount);
    }

    private void notifyResponseFailed(S6.d_2 call, IOException ioe) {
        delegate.responseFailed(call, ioe);
    }

    /**
     * Runs the task on the calling thread. Any Throwable is logged with eventType and dropped, so
     * the timestamp step after each dispatch still runs.
     */
    public final void dispatchEvent(Runnable task, String eventType) {
        if (delegate == null) return;
        try {
            task.run();
        } catch (Throwable t) {
            // Catch exceptions from user-provided listener delegates
            // This prevents user exceptions from affecting OkHttp behavior
            Logger.error(TAG, "User EventListener threw exception in %s: %s", eventType,
                    t.toString());
        }
    }

    private void notifyConnectionReleased(S6.d_2 call, i_2 connection) {
        delegate.connectionReleased(call, connection);
    }

    private void notifyRequestFailed(S6.d_2 call, IOException ioe) {
        delegate.requestFailed(call, ioe);
    }

    private void notifyCallEnd(S6.d_2 call) {
        delegate.callEnd(call);
    }

    /**
     * Called from both callEnd and callFailed. put stores the bean under resourceId before flush
     * is called for the same id.
     */
    public final void reportNetStatus() {
        // notify
        NetStatusBean netStatusBean = new NetStatusBean();
        netStatusBean.requestHost = requestHost;
        netStatusBean.fetchStartTime = fetchStartTime;
        netStatusBean.responseStartTime = responseStartTime;
        netStatusBean.responseEndTime = responseEndTime;
        netStatusBean.dnsEndTime = dnsEndTime;
        netStatusBean.dnsStartTime = dnsStartTime;
        netStatusBean.sslEndTime = sslEndTime;
        netStatusBean.sslStartTime = sslStartTime;
        netStatusBean.tcpStartTime = tcpStartTime;
        netStatusBean.tcpEndTime = tcpEndTime;
        netStatusBean.connectionAcquiredTime = connectionAcquiredTime;
        netStatusBean.requestStartTime = requestStartTime;

        // May be null when port capture is off or connectStart never ran for this call.
        netStatusBean.requestPort = requestPort;
        netStatusBean.redirectCount = redirectCount;
        // Together with redirectCount, this lets the bean span from the first call to the last,
        // while fetchStartTime gives the last call's start.
        netStatusBean.firstCallStartTime = firstCallStartTime;
        netStatusBean.requestHeadersEndTime = requestHeadersEndTime;
        netStatusBean.requestBodyStartTime = requestBodyStartTime;
        netStatusBean.requestBodyEndTime = requestBodyEndTime;
        netStatusBean.responseHeadersEndTime = responseHeadersEndTime;
        netStatusBean.responseBodyStartTime = responseBodyStartTime;
        netStatusBean.callEndTime = callEndTime;
        netStatusBean.connectionReleasedTime = connectionReleasedTime;

        // Fixed label for every bean built by this listener.
        netStatusBean.setRequestType("OkHttp3");
        NetStatusRepository.Holder.INSTANCE.put(resourceId, netStatusBean);
        NetStatusRepository.Holder.INSTANCE.flush(resourceId);
    }

    private void notifyCallFailed(S6.d_2 call, IOException ioe) {
        delegate.callFailed(call, ioe);
    }

    private void notifyDnsStart(S6.d_2 call, String domainName) {
        delegate.dnsStart(call, domainName);
    }

    /**
     * Takes a raw List, so the typed list from dnsEnd passes through unchanged.
     */
    private void notifyDnsEnd(S6.d_2 call, String domainName,
            List inetAddressList) {
        delegate.dnsEnd(call, domainName, inetAddressList);
    }

    private void notifySecureConnectEnd(S6.d_2 call, r_2 handshake) {
        delegate.secureConnectEnd(call, handshake);
    }

    private void notifyConnectStart(S6.d_2 call, InetSocketAddress inetSocketAddress,
            Proxy proxy) {
        delegate.connectStart(call, inetSocketAddress, proxy);
    }

    private void notifyConnectEnd(S6.d_2 call, InetSocketAddress inetSocketAddress,
            Proxy proxy, A_2 protocol) {
        delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    private void notifyConnectFailed(S6.d_2 call,
            InetSocketAddress inetSocketAddress, Proxy proxy, A_2 protocol,
            IOException ioe) {
        delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    private void notifyConnectionAcquired(S6.d_2 call, i_2 connection) {
        delegate.connectionAcquired(call, connection);
    }

    /**
     * Raw List here as well. The proxies list is handed to the delegate as received.
     */
    private void notifyProxySelectEnd(S6.d_2 call, u_2 url, List proxies) {
        delegate.proxySelectEnd(call, url, proxies);
    }

    private void notifyProxySelectStart(S6.d_2 call, u_2 url) {
        delegate.proxySelectStart(call, url);
    }

    private void notifyRequestBodyEnd(S6.d_2 call, long byteCount) {
        delegate.requestBodyEnd(call, byteCount);
    }

    private void notifyRequestHeadersEnd(S6.d_2 call, C_2 request) {
        delegate.requestHeadersEnd(call, request);
    }

    /**
     * Forwards the response object unchanged. This listener keeps only the time of this event, not
     * the response.
     */
    private void notifyResponseHeadersEnd(S6.d_2 call, E_2 response) {
        delegate.responseHeadersEnd(call, response);
    }
}
