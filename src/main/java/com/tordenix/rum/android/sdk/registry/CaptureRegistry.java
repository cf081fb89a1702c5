package com.tordenix.rum.android.sdk.registry;

import com.tordenix.rum.android.sdk.capture.CaptureService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The installed capture services, one per capture name. */
public final class CaptureRegistry {
    public final Map<String, CaptureService> services = new ConcurrentHashMap<>();

    /** Installs service, uninstalling first the one installed under the same name. */
    public void install(CaptureService service) {
        CaptureService previous = services.put(service.captureName(), service);
        if (previous != null) {
            previous.onUninstall(this);
        }
        service.onInstall(this);
    }
}
