package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import callbacks.CallbackWrapper;
import capture.CameraSurfaceRequest;
import capture.SurfaceResult;
import io.flutter.view.TextureRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.camera.CameraSession;
import core.ApiRegistrar;
import texture.TextureHolder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceTest {
    private final CameraSession session = new CameraSession(new ApiRegistrar(null, 0));
    private final List<Object> errors = new ArrayList<>();
    private final CameraSurfaceOwner owner =
            new CameraSurfaceOwner(new CameraSurfaceOwner.Host(new Handler(Looper.getMainLooper())), errors::add);

    @Test
    public void surfaceRequestGetsAProducerSurfaceReleasedOnItsResult() throws Exception {
        TextureRegistry.SurfaceTextureProducer producer = new TextureRegistry.SurfaceTextureProducer();
        CameraSurfaceRequest request = new CameraSurfaceRequest(new Size(640, 480), 0);
        new DispatchingCallback(session, producer, owner, 0).onSurfaceRequested(request);
        assertEquals(640, producer.width);
        assertEquals(480, producer.height);
        assertTrue(request.surface.isValid());
        assertTrue(producer.callback instanceof CallbackWrapper);

        request.complete(2);
        // The result runs on the request's own executor, then the error is posted to the host.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(request.surface.isValid());
        assertEquals(List.of("2: Provided surface could not be used by the camera."), errors);

        producer.release();
        assertTrue(request.invalidated);
    }

    @Test
    public void onlyCodeTwoAndUnknownCodesReportAnError() {
        for (int code = 0; code <= 5; code++) {
            Surface surface = new Surface(new SurfaceTexture(0));
            new SurfaceReleaseConsumer(session, surface, owner).accept(new SurfaceResult(code));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(surface.isValid());
        }
        assertEquals(List.of("2: Provided surface could not be used by the camera.",
                "5: Attempt to provide a surface resulted with unrecognizable code."), errors);
    }

    @Test
    public void textureFormReleasesAndCountsDown() {
        TextureHolder holder = new TextureHolder(errors::add);
        holder.surfaceCount = 2;
        SurfaceTexture texture = new SurfaceTexture(0);
        Surface surface = new Surface(texture);
        new SurfaceReleaseConsumer(holder, texture, surface).accept(null);
        assertFalse(surface.isValid());
        assertEquals(List.of(1), errors);
    }
}
