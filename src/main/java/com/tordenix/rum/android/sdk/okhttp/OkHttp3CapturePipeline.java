package com.tordenix.rum.android.sdk.okhttp;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.manager.RumManager;
import com.tordenix.rum.core.capture.ICapturePipeline;
import com.tordenix.rum.core.model.network.ResourceParams;

/** The OkHttp capture's pipeline: its resources are recorded through ResourceTracker. */
public final class OkHttp3CapturePipeline implements ICapturePipeline<ResourceParams> {
    public OkHttp3CapturePipeline(RumConfiguration config, RumManager manager) {
    }
}
