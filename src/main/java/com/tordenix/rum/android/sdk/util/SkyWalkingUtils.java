package com.tordenix.rum.android.sdk.util;

import com.tordenix.rum.android.sdk.config.RumConfiguration;

/** The sw8 header's service and service instance fields, taken from the SDK's configuration. */
public final class SkyWalkingUtils {
    public static String getServiceName(RumConfiguration config) {
        return config.serviceId;
    }

    public static String getServiceInstance(RumConfiguration config) {
        return config.instanceId;
    }
}
