package com.tordenix.rum;

import static org.junit.Assert.*;

import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.okhttp.CaptureOkHttp3Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlibabaCloudRumTest {
    @After
    public void tearDown() {
        CaptureOkHttp3Service.instance = null;
    }

    @Test
    public void startConfiguresTheSdkAndInstallsOkHttpCapture() {
        AlibabaCloudRum.withServiceId("svc").withWorkspace("ws").withEndpoint("https://rum.example")
                .withEnvironment(AlibabaCloudRum.Env.valueOf("PROD")).withChannelID("store")
                .start(RuntimeEnvironment.getApplication());
        RumConfiguration config = RumConfiguration.getInstance();
        assertEquals("svc", config.serviceId);
        assertEquals("ws", config.workspace);
        assertEquals("https://rum.example", config.endpoint);
        assertEquals(AlibabaCloudRum.Env.PROD, config.environment);
        assertEquals("store", config.channelId);
        CaptureOkHttp3Service first = CaptureOkHttp3Service.getInstance();
        assertTrue(first.isEnabled());
        assertSame(config, first.config);

        // A second start replaces the SDK and its service; no environment is fine.
        AlibabaCloudRum.withServiceId("svc2").withWorkspace("ws").withEndpoint("https://rum.example")
                .start(RuntimeEnvironment.getApplication());
        assertNull(RumConfiguration.getInstance().environment);
        assertNotSame(first, CaptureOkHttp3Service.getInstance());
        assertEquals("svc2", CaptureOkHttp3Service.getInstance().config.serviceId);
    }
}
