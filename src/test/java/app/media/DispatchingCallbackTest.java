/*
 * Tests DispatchingCallback in its encoder-configuring role. Given an EncoderState, a camera
 * surface request and video settings, attachCompleter configures a video encoder and completes a
 * FutureCompleter with it. With surface input, the encoder's input surface is kept in the state
 * and given to the request along with an executor and a release callback. An unknown mime type or
 * buffer input fails the future instead. Robolectric's codec list gets one AVC encoder, and the
 * shadow class below supplies its input surface.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;
import android.view.Surface;

import actions.ReleaseCallback;
import capture.CameraSurfaceRequest;
import encoder.EncoderException;
import encoder.VideoEncoderSettings;
import encoding.EncoderState;
import futures.FutureCompleter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DispatchingCallbackTest.InputSurfaceCodec.class)
public class DispatchingCallbackTest {
    /** The host codec's input surface: a SurfaceTexture's, as Robolectric's codec gives none. */
    @Implements(MediaCodec.class)
    public static class InputSurfaceCodec extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }
    }

    /**
     * Runs each task on the calling thread, so work dispatched through the state finishes without
     * another thread and the future can be read straight away.
     */
    private final Executor direct = Runnable::run;

    /**
     * Registers one encoder for video/avc at 1280x720, with a baseline profile, level 4, and both
     * surface and flexible YUV colour formats, so an avc request at 640x480 has a codec to use.
     */
    private static void addAvcEncoder() {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }

    /**
     * Returns null when the future completes with the state's encoder, otherwise the failure's
     * cause; the tag from attachCompleter must name the state.
     */
    private Throwable configure(EncoderState state, CameraSurfaceRequest request, boolean surfaceInput, String mime) {
        FutureCompleter completer = new FutureCompleter();
        VideoEncoderSettings settings = new VideoEncoderSettings(mime, 640, 480, 2_000_000, 30, surfaceInput);
        assertEquals("ConfigureVideoEncoderFuture " + state,
                new DispatchingCallback(state, request, settings, 0).attachCompleter(completer));
        try {
            assertSame(state.encoder, completer.future.get());
            return null;
        } catch (InterruptedException | ExecutionException e) {
            // For an ExecutionException the cause is the exception the configuration failed with.
            return e.getCause();
        }
    }

    @Test
    public void encoderSurfaceIsRecordedAndProvided() {
        addAvcEncoder();
        EncoderState state = new EncoderState(direct, direct);
        CameraSurfaceRequest request = new CameraSurfaceRequest(new Size(640, 480), 0);
        assertNull(configure(state, request, true, "video/avc"));
        // The state field ends at 4 after a successful surface setup, while buffer input below
        // leaves it at 0.
        assertEquals(4, state.state);
        assertTrue(state.surface.isValid());
        // The request receives the same surface object the state holds, together with the direct
        // executor and a ReleaseCallback.
        assertSame(state.surface, request.surface);
        assertSame(direct, request.resultExecutor);
        assertTrue(request.resultListener instanceof ReleaseCallback);
    }

    @Test
    public void encoderFailureAndBufferInputFailTheCompleter() {
        addAvcEncoder();
        EncoderState state = new EncoderState(direct, direct);
        CameraSurfaceRequest request = new CameraSurfaceRequest(new Size(640, 480), 0);
        // An unregistered mime type fails with EncoderException and leaves state.encoder null.
        assertTrue(configure(state, request, true, "video/x-unknown") instanceof EncoderException);
        assertNull(state.encoder);

        // The same state and request are reused: buffer input still creates the encoder but fails
        // with AssertionError, and no surface reaches either the state or the request.
        assertTrue(configure(state, request, false, "video/avc") instanceof AssertionError);
        assertTrue(state.encoder != null);
        assertEquals(0, state.state);
        assertNull(state.surface);
        assertNull(request.surface);
    }
}
