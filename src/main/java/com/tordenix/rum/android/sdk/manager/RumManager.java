package com.tordenix.rum.android.sdk.manager;

import com.tordenix.rum.android.sdk.config.RumConfiguration;

/** The running SDK as its capture services see it. */
public interface RumManager {
    RumConfiguration getConfig();
}
