/*
 * Launches MainActivity under Robolectric and plays the Dart side through DartSide on the engine's
 * DartExecutor. It sends calls on MainActivity.CHANNEL and pigeon messages on the webview and
 * camera plugin channels, then checks what the host did. Identifiers sent as longs register
 * instances, and later messages name those instances with Ref values. A successful pigeon reply
 * with no value decodes to OK, a one-element list holding null; a failed one decodes to a
 * three-element list.
 */
package com.zcw.flutter_zcw_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Size;

import androidx.camera.core.Preview;
import app.media.DispatchingCallback;
import capture.CameraSurfaceRequest;
import io.flutter.view.TextureRegistry;
import webview.InstanceManager;

import com.tordenix.rum.AlibabaCloudRum;
import com.tordenix.rum.android.sdk.config.RumConfiguration;
import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.android.sdk.okhttp.CaptureOkHttp3Service;

import com.zcw.flutter_zcw_mall.DartSide.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel prefixes: each message channel is a prefix plus the class and method, as in
     * WebStorage.instance.
     */
    static final String WEBVIEW = "dev.flutter.pigeon.webview_flutter_android.";
    static final String CAMERA = "dev.flutter.pigeon.camera_android_camerax.";
    static final List<Object> OK = Collections.singletonList(null);

    MainActivity activity;
    DartSide dart;

    @Before
    public void start() {
        // A fresh activity and engine for each test, with DartSide sending through that engine's
        // DartExecutor.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine().getDartExecutor());
    }

    /**
     * Arguments for startRum; workspace and environment vary per case, the other three stay fixed.
     */
    static Map<String, Object> rum(String workspace, String environment) {
        Map<String, Object> args = new HashMap<>();
        args.put("serviceId", "svc-1");
        args.put("workspace", workspace);
        args.put("endpoint", "https://rum.shop.test");
        args.put("environment", environment);
        args.put("channel", "store");
        return args;
    }

    @Test
    public void startRumStartsTheSdkWithTheGivenValues() {
        assertEquals(OK, dart.call(MainActivity.CHANNEL, "startRum", rum("ws", "prod")));
        // The configuration takes the workspace, the channel value as channelId, and "prod" mapped
        // to the PROD environment; OkHttp capture ends up enabled.
        RumConfiguration config = RumConfiguration.getInstance();
        assertEquals("ws", config.workspace);
        assertEquals(AlibabaCloudRum.Env.PROD, config.environment);
        assertEquals("store", config.channelId);
        assertTrue(CaptureOkHttp3Service.getInstance().isEnabled());

        // An unknown environment still starts, without one.
        assertEquals(OK, dart.call(MainActivity.CHANNEL, "startRum", rum("ws2", "moon")));
        assertEquals("ws2", RumConfiguration.getInstance().workspace);
        assertNull(RumConfiguration.getInstance().environment);

        // An empty value starts nothing, and still succeeds.
        RumSdk running = RumSdk.Companion.getInstance();
        assertEquals(OK, dart.call(MainActivity.CHANNEL, "startRum", rum("", "prod")));
        assertSame(running, RumSdk.Companion.getInstance());
        assertNull(dart.call(MainActivity.CHANNEL, "stopRum", null));
    }

    @Test
    public void dartCreatedInstancesAreRegisteredOnce() {
        // Identifier 5 goes to the WebStorage instance and 6 to a new DownloadListener; both
        // replies are plain successes.
        assertEquals(OK, dart.send(WEBVIEW + "WebStorage.instance", Arrays.asList(5L)));
        assertEquals(OK, dart.send(WEBVIEW + "DownloadListener.pigeon_defaultConstructor", Arrays.asList(6L)));
        // The identifier is taken now: the failure comes back as code, message and details.
        List<?> failed = (List<?>) dart.send(WEBVIEW + "DownloadListener.pigeon_defaultConstructor", Arrays.asList(5L));
        // The error code is the exception's simple class name.
        assertEquals("IllegalArgumentException", failed.get(0));
        assertEquals(3, failed.size());
    }

    @Test
    public void cookieManagerChannelsActOnTheCookieManager() {
        Ref cookies = new Ref(1);
        // Identifier 1 is registered as the cookie manager before any message refers to it as
        // Ref(1).
        assertEquals(OK, dart.send(WEBVIEW + "CookieManager.instance", Arrays.asList(1L)));
        assertEquals(OK, dart.send(WEBVIEW + "CookieManager.setCookie", Arrays.asList(cookies, "https://shop.test", "cart=3")));
        // getCookies answers with the cookie string set above; after removeAllCookies it answers
        // OK, a list holding only null.
        assertEquals(Arrays.asList("cart=3"), dart.send(WEBVIEW + "CookieManager.getCookies", Arrays.asList(cookies, "https://shop.test")));
        dart.send(WEBVIEW + "CookieManager.removeAllCookies", Arrays.asList(cookies));
        assertEquals(OK, dart.send(WEBVIEW + "CookieManager.getCookies", Arrays.asList(cookies, "https://shop.test")));
    }

    @Test
    public void setSurfaceProviderGivesTheCameraProducerSurfaces() throws Exception {
        Ref preview = new Ref(10);
        // Preview 10 is built with one more long argument, 1, and setSurfaceProvider then replies
        // with 0.
        assertEquals(OK, dart.send(CAMERA + "Preview.pigeon_defaultConstructor", Arrays.asList(10L, 1L)));
        assertEquals(Arrays.asList(0L), dart.send(CAMERA + "Preview.setSurfaceProvider", Arrays.asList(preview)));
        assertEquals(Arrays.asList(true), dart.send(CAMERA + "Preview.surfaceProducerHandlesCropAndRotation", Arrays.asList(preview)));

        // The camera, once bound, asks the Preview's provider for a surface, then cannot use it (code 2).
        DispatchingCallback provider = (DispatchingCallback) ((Preview) ((InstanceManager) activity.cameraRegistrar.instanceManager).getInstance(10)).surfaceProvider;
        // The provider is Preview 10's, fetched from the camera registrar's InstanceManager; a 640
        // by 480 request is handed to it.
        CameraSurfaceRequest request = new CameraSurfaceRequest(new Size(640, 480), 0);
        provider.onSurfaceRequested(request);
        // The producer is sized from the request, so 640 by 480 gives height 480, and the request
        // now holds a valid surface.
        assertEquals(480, ((TextureRegistry.SurfaceTextureProducer) provider.second).height);
        assertTrue(request.surface.isValid());
        request.complete(2);
        // The result runs on the request's own executor, then the error is posted to the main thread.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("CXCP").isEmpty(); i++) {
            // Up to 200 rounds of 10 ms, about two seconds, each one also idling the main looper,
            // until a CXCP log appears.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Result code 2 is logged with its message, and the surface is released.
        assertEquals("2: Provided surface could not be used by the camera.", ShadowLog.getLogsForTag("CXCP").get(0).msg);
        assertFalse(request.surface.isValid());

        // Releasing the provider marks the outstanding request as invalidated.
        assertEquals(OK, dart.send(CAMERA + "Preview.releaseSurfaceProvider", Arrays.asList(preview)));
        assertTrue(request.invalidated);
    }

    @Test
    public void resolutionStrategyChannels() {
        // 20 is the highest-available strategy; 21 is built with no bound size and fallback rule
        // 3, which getFallbackRule returns; getBoundSize of 20 answers OK, that is, null.
        assertEquals(OK, dart.send(CAMERA + "ResolutionStrategy.highestAvailableStrategy", Arrays.asList(20L)));
        assertEquals(OK, dart.send(CAMERA + "ResolutionStrategy.pigeon_defaultConstructor", Arrays.asList(21L, null, 3L)));
        assertEquals(Arrays.asList(3L), dart.send(CAMERA + "ResolutionStrategy.getFallbackRule", Arrays.asList(new Ref(21))));
        assertEquals(OK, dart.send(CAMERA + "ResolutionStrategy.getBoundSize", Arrays.asList(new Ref(20))));
    }
}
