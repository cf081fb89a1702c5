package com.tordenix.rum.android.sdk.core;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.manager.RumManager;
import com.tordenix.rum.android.sdk.registry.CaptureRegistry;

/** The started SDK: its configuration and the registry its capture services are installed in. */
public final class RumSdk implements RumManager {
    public static final Companion Companion = new Companion();
    private static volatile RumSdk instance;
    public final RumConfiguration config;
    public final CaptureRegistry registry = new CaptureRegistry();

    private RumSdk(RumConfiguration config) {
        this.config = config;
    }

    @Override
    public RumConfiguration getConfig() {
        return config;
    }

    public static final class Companion {
        public RumSdk getInstance() {
            return instance;
        }

        /** Starts the SDK with config; a later start replaces the earlier SDK. */
        public RumSdk start(RumConfiguration config) {
            instance = new RumSdk(config);
            return instance;
        }
    }
}
