/*
 * Holds one request's type, host, port and redirect count, plus one timestamp for each phase from
 * fetch start to call end. Callers write all of it directly through public fields; only
 * requestType also has a setter.
 */
package com.tordenix.rum.core.model.network;

/** A request's network timing (epoch ms, -1 when its event did not fire), host and port. */
public final class NetStatusBean {
    public String requestType;
    public String requestHost;
    /**
     * Boxed, so it stays null until assigned, whereas the primitive times below default to 0 until
     * written.
     */
    public Integer requestPort;
    public int redirectCount;
    public long fetchStartTime;
    public long firstCallStartTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long tcpStartTime;
    public long tcpEndTime;
    public long sslStartTime;
    public long sslEndTime;
    public long connectionAcquiredTime;
    public long requestStartTime;
    public long requestHeadersEndTime;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long responseStartTime;
    public long responseHeadersEndTime;
    public long responseBodyStartTime;
    public long responseEndTime;
    public long connectionReleasedTime;
    public long callEndTime;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
