package com.tordenix.rum.android.sdk.config;

import com.tordenix.rum.AlibabaCloudRum;
import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.capture.resource.customTrace.TraceProtocol;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/** What the SDK was started with, and the rules its captures follow. */
public final class RumConfiguration {
    public final String serviceId;
    public final String workspace;
    public final String endpoint;
    public final AlibabaCloudRum.Env environment;
    public final String channelId;
    // This run of the app as a SkyWalking service instance.
    public final String instanceId = UUID.randomUUID().toString();
    // URL pattern (regex, found anywhere in the URL) -> the trace header requests to it carry;
    // the first pattern that matches wins.
    public final Map<String, TraceProtocol> traceRules = new LinkedHashMap<>();
    // Null: headers and bodies are not captured beyond the raw header maps.
    public ResourceCaptureOptions resourceCaptureOptions;

    public RumConfiguration(String serviceId, String workspace, String endpoint,
            AlibabaCloudRum.Env environment, String channelId) {
        this.serviceId = serviceId;
        this.workspace = workspace;
        this.endpoint = endpoint;
        this.environment = environment;
        this.channelId = channelId;
    }

    /** The running SDK's configuration, or null before start. */
    public static RumConfiguration getInstance() {
        RumSdk sdk = RumSdk.Companion.getInstance();
        return sdk == null ? null : sdk.getConfig();
    }

    public ResourceCaptureOptions getResourceCaptureOptions() {
        return resourceCaptureOptions;
    }

    /** Which bodies a resource keeps, and which headers its filtered maps leave out. */
    public static final class ResourceCaptureOptions {
        public boolean requestBody;
        public boolean responseBody;
        public final Set<String> excludedHeaders = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    }
}
