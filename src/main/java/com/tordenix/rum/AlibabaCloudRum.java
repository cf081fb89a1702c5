/*
 * Collects RUM settings through a chained builder and starts the SDK with them. Each with* call
 * sets one field and returns the same object, so they may come in any order; a field never set
 * reaches RumConfiguration as null. start hands the fields to RumSdk, which replaces any SDK
 * started earlier, then installs the OkHttp capture into that SDK's registry and the native crash
 * capture on the context.
 */
package com.tordenix.rum;

import android.content.Context;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.android.sdk.okhttp.CaptureOkHttp3Service;
import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

/**
 * Starts the RUM SDK: AlibabaCloudRum.withServiceId(id).withWorkspace(..).withEndpoint(..), then
 * optionally withEnvironment and withChannelID, then start.
 */
public final class AlibabaCloudRum {
    public enum Env {
        PROD, GRAY, PRE, DAILY, LOCAL
    }

    public final String serviceId;
    public String workspace;
    public String endpoint;
    public Env environment;
    public String channelId;

    /**
     * Private, so withServiceId is the only way to create one, and serviceId is fixed from then
     * on.
     */
    private AlibabaCloudRum(String serviceId) {
        this.serviceId = serviceId;
    }

    public static AlibabaCloudRum withServiceId(String serviceId) {
        return new AlibabaCloudRum(serviceId);
    }

    public AlibabaCloudRum withWorkspace(String workspace) {
        this.workspace = workspace;
        return this;
    }

    public AlibabaCloudRum withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public AlibabaCloudRum withEnvironment(Env environment) {
        this.environment = environment;
        return this;
    }

    public AlibabaCloudRum withChannelID(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /** Builds the configuration, starts the SDK and installs its capture services. */
    public void start(Context context) {
        RumSdk sdk = RumSdk.Companion.start(
                new RumConfiguration(serviceId, workspace, endpoint, environment, channelId));
        // The registry uninstalls any service already installed under the same capture name before
        // installing this one.
        sdk.registry.install(CaptureOkHttp3Service.create(sdk.config, sdk));
        CaptureNativeCrashService.install(context);
    }
}
