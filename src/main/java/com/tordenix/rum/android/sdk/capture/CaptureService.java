package com.tordenix.rum.android.sdk.capture;

import com.tordenix.rum.android.sdk.registry.CaptureRegistry;

/** One kind of capture (network, crash, ...) that the registry installs. */
public interface CaptureService {
    String captureName();

    String captureType();

    boolean isEnabled();

    void onInstall(CaptureRegistry registry);

    void onUninstall(CaptureRegistry registry);
}
