/*
 * Parks network timing per resource id until flush hands it to ResourceTracker. flush removes the
 * entry first, so a second flush for the same id sends nothing. A put for an id that is still
 * pending replaces the earlier timing. Holder supplies one shared instance.
 */
package com.tordenix.rum.android.sdk.resource;

import com.tordenix.rum.core.model.network.NetStatusBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Network timing put by resource id, and flushed to that resource in ResourceTracker. */
public final class NetStatusRepository {
    public final Map<String, NetStatusBean> pending = new ConcurrentHashMap<>();

    public void put(String resourceId, NetStatusBean netStatus) {
        pending.put(resourceId, netStatus);
    }

    public void flush(String resourceId) {
        NetStatusBean netStatus = pending.remove(resourceId);
        if (netStatus != null) {
            ResourceTracker.getInstance().attachNetStatus(resourceId, netStatus);
        }
    }

    public static final class Holder {
        public static final NetStatusRepository INSTANCE = new NetStatusRepository();
    }
}
