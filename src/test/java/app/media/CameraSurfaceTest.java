/*
 * Checks SurfaceReleaseConsumer in two forms. With a camera session, surface and owner, it
 * releases the surface for each code tried and sends an error message to the owner only for the
 * unknown code. With a texture holder, it releases the surface and reports the holder's reduced
 * surface count.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import capture.SurfaceResult;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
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
    private final CameraSession session = new CameraSession(new ApiRegistrar(null, 0), new FlutterRenderer());
    private final List<Object> errors = new ArrayList<>();
    private final CameraSurfaceOwner owner =
            new CameraSurfaceOwner(new CameraSurfaceOwner.Host(new Handler(Looper.getMainLooper())), errors::add);

    @Test
    public void onlyCodeTwoAndUnknownCodesReportAnError() {
        // Code 2 comes from the app in MainActivityTest.
        for (int code : new int[] {0, 1, 3, 4, 5}) {
            Surface surface = new Surface(new SurfaceTexture(0));
            new SurfaceReleaseConsumer(session, surface, owner).accept(new SurfaceResult(code));
            // Idling the main looper runs anything the owner posted to its Handler before the
            // surface is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(surface.isValid());
        }
        // Codes 0, 1, 3 and 4 report nothing; 5 is the only unknown code tried, and its message
        // starts with the code.
        assertEquals(List.of("5: Attempt to provide a surface resulted with unrecognizable code."), errors);
    }

    @Test
    public void textureFormReleasesAndCountsDown() {
        TextureHolder holder = new TextureHolder(errors::add);
        // Starting from 2, one release leaves 1, which is the value the listener receives.
        holder.surfaceCount = 2;
        SurfaceTexture texture = new SurfaceTexture(0);
        Surface surface = new Surface(texture);
        new SurfaceReleaseConsumer(holder, texture, surface).accept(null);
        assertFalse(surface.isValid());
        assertEquals(List.of(1), errors);
    }
}
