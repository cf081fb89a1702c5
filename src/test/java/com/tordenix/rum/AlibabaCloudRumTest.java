/*
 * Checks that starting the SDK a second time replaces the capture service and its configuration
 * with new ones built from the new settings.
 */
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
        // The service instance is static, so it is cleared after each test to keep it from leaking
        // into others.
        CaptureOkHttp3Service.instance = null;
    }

    @Test
    public void aSecondStartReplacesTheSdkAndItsService() {
        AlibabaCloudRum.withServiceId("svc").withWorkspace("ws").withEndpoint("https://rum.example")
                .start(RuntimeEnvironment.getApplication());
        CaptureOkHttp3Service first = CaptureOkHttp3Service.getInstance();
        // The service holds the same configuration object the SDK made current.
        assertSame(RumConfiguration.getInstance(), first.config);

        AlibabaCloudRum.withServiceId("svc2").withWorkspace("ws").withEndpoint("https://rum.example")
                .start(RuntimeEnvironment.getApplication());
        assertNotSame(first, CaptureOkHttp3Service.getInstance());
        assertEquals("svc2", CaptureOkHttp3Service.getInstance().config.serviceId);
    }
}
