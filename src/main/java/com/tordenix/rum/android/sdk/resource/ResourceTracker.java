/*
 * Keeps one process-wide record of network resources, keyed by id. startResource files a resource
 * with a fresh trace and start time in the concurrent started map. stopResource moves it into the
 * bounded finished list with its end time and params. attachNetStatus then adds timing to the
 * newest finished entry with that id. The finished list is guarded by locking on itself, and per
 * id the calls only take effect in the order start, stop, attach.
 */
package com.tordenix.rum.android.sdk.resource;

import com.tordenix.rum.android.sdk.util.TimeUtils;
import com.tordenix.rum.capture.resource.customTrace.TraceContext;
import com.tordenix.rum.capture.resource.customTrace.TraceIdGenerator;
import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;
import com.tordenix.rum.core.model.network.NetStatusBean;
import com.tordenix.rum.core.model.network.ResourceParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Network resources by id: started, then finished with their params and timing. */
public final class ResourceTracker {
    public static final int MAX_FINISHED = 200;
    private static final ResourceTracker INSTANCE = new ResourceTracker();
    public final Map<String, Resource> started = new ConcurrentHashMap<>();
    // Oldest first; the oldest goes once there are more than MAX_FINISHED.
    public final List<Resource> finished = new ArrayList<>();

    public static ResourceTracker getInstance() {
        return INSTANCE;
    }

    /** Starts the resource and gives it a trace (ids in W3C form, which sw8 takes as well). */
    public TraceContext startResource(String resourceId, String url) {
        TraceContext trace = new TraceContext(TraceProtocol.W3C,
                TraceIdGenerator.generateTraceId(TraceProtocol.W3C),
                TraceIdGenerator.generateSpanId(TraceProtocol.W3C), 1);
        // Starting the same id twice replaces the earlier entry, so only the later one can be
        // stopped.
        started.put(resourceId, new Resource(resourceId, url, trace, TimeUtils.now()));
        return trace;
    }

    public void stopResource(String resourceId, ResourceParams params) {
        // Because the entry is removed first, a second stop for the same id, or a stop for an id
        // never started, finds nothing and returns.
        Resource resource = started.remove(resourceId);
        if (resource == null) {
            return;
        }
        resource.endTime = TimeUtils.now();
        resource.params = params;
        synchronized (finished) {
            finished.add(resource);
            // With MAX_FINISHED at 200, the 201st stop drops the entry at index 0. An id evicted
            // this way can no longer receive its net status.
            if (finished.size() > MAX_FINISHED) {
                finished.remove(0);
            }
        }
    }

    /** Attaches a call's timing to its finished resource; a resource never started gets none. */
    public void attachNetStatus(String resourceId, NetStatusBean netStatus) {
        synchronized (finished) {
            // The search runs from the newest end, so when an id was reused, the most recent
            // finished resource gets the timing.
            for (int i = finished.size() - 1; i >= 0; i--) {
                if (finished.get(i).id.equals(resourceId)) {
                    finished.get(i).netStatus = netStatus;
                    return;
                }
            }
        }
    }

    public static final class Resource {
        public final String id;
        public final String url;
        public final TraceContext trace;
        public final long startTime;
        public long endTime;
        public ResourceParams params;
        public NetStatusBean netStatus;

        Resource(String id, String url, TraceContext trace, long startTime) {
            this.id = id;
            this.url = url;
            this.trace = trace;
            this.startTime = startTime;
        }
    }
}
