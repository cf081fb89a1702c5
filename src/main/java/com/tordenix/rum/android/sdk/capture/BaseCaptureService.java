package com.tordenix.rum.android.sdk.capture;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.manager.RumManager;
import com.tordenix.rum.core.capture.ICapturePipeline;

public abstract class BaseCaptureService implements CaptureService {
    public final RumConfiguration config;
    // On from creation; switching it off leaves the service installed but capturing nothing.
    public volatile boolean enabled = true;

    protected BaseCaptureService(RumConfiguration config, RumManager manager, ICapturePipeline<?> pipeline) {
        this.config = config;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
