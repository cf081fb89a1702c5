/*
 * Runs DispatchRunnable and StateRunnable kinds against hand-built targets and checks what each
 * one leaves behind, mostly through the seen list that lambdas and listeners append to. Targets
 * get inline executors such as Runnable::run, so deferred work finishes inside the call. Entries
 * in seen follow the order of the calls, and several assertions compare the whole list.
 * Robolectric supplies the Android audio, media and looper classes the targets use.
 */
package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;
import android.media.AudioRouting;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.core.AudioRouteHolder;
import app.handler.ProxyApiImpl;
import app.handler.WebViewPigeonHandler;
import audio.AudioSource;
import audio.AudioSourceException;
import audio.AudioStream;
import binding.Binding;
import binding.BindingState;
import binding.BindingTarget;
import builders.HeaderBuilder;
import capture.CaptureGuard;
import capture.CaptureProcessor;
import capture.CaptureWorker;
import com.amap.api.col._3sl.X4_2;
import com.amap.api.col._3sl.c0_2;
import concurrent.Completer;
import core.ApiRegistrar;
import encoder.BufferProvider;
import encoder.CodecCallback;
import encoder.CodecEncoder;
import encoder.EncodedData;
import encoder.EncoderCallback;
import encoder.OutputBuffer;
import imaging.CameraSession;
import io.flutter.plugin.common.BinaryMessenger;
import observer.EventListener;
import player.ControllerHolder;
import player.FlagChangedEvent;
import player.PlayerHandle;
import player.PlayerImpl;
import player.PlayerLock;
import playlist.PlaylistEntry;
import playlist.PlaylistLoader;
import playlist.PlaylistTracker;
import recorder.AudioRecorder;
import recorder.RecorderAudioListener;
import registry.BindingRegistry;
import render.MediaPeriodKey;
import sync.LockedTaskRunner;
import tracking.PlaylistBundle;
import updates.StateUpdate;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.AudioProfileBuilder;

// Each DispatchRunnable/StateRunnable kind on the objects it joins: audio, encoder, player, playlist,
// binding, capture and JavaScript channel kinds.
@RunWith(RobolectricTestRunner.class)
public class MediaDispatchTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every lambda and listener in a test appends here; JUnit makes a new test instance for each
     * method, so each test starts with this list empty.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Builds one DispatchRunnable of the given kind and runs it at once on the test thread, so its
     * effects can be asserted on the next line.
     */
    private static void run(int type, Object target, Object argument) {
        new DispatchRunnable(type, target, argument).run();
    }

    /**
     * One 16-bit PCM profile at 48000 Hz with the given channel mask; the 5.1 device built below
     * is expected to report 6 channels from it.
     */
    private static AudioDeviceInfo device(int type, int channelMask) {
        AudioProfile profile = AudioProfileBuilder.newBuilder().setFormat(AudioFormat.ENCODING_PCM_16BIT)
                .setSamplingRates(new int[]{48000}).setChannelMasks(new int[]{channelMask}).setChannelIndexMasks(new int[0]).build();
        return AudioDeviceInfoBuilder.newBuilder().setType(type).setProfiles(List.of(profile)).build();
    }

    @Test
    public void routedDeviceRecomputesCapabilitiesOncePerDevice() {
        AudioDeviceInfo speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioFormat.CHANNEL_OUT_STEREO);
        AudioDeviceInfo headset = device(AudioDeviceInfo.TYPE_HDMI, AudioFormat.CHANNEL_OUT_5POINT1);
        // A one-element array lets the test swap the routed device between reports, since the
        // anonymous class can only capture an effectively final variable.
        AudioDeviceInfo[] routed = {speaker};
        AudioRouting routing = new AudioRouting() {
            public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
                return false;
            }

            public AudioDeviceInfo getPreferredDevice() {
                return null;
            }

            public AudioDeviceInfo getRoutedDevice() {
                return routed[0];
            }

            public void addOnRoutingChangedListener(OnRoutingChangedListener listener, Handler handler) {
            }

            public void removeOnRoutingChangedListener(OnRoutingChangedListener listener) {
            }
        };
        AudioOutput output = new AudioOutput();
        output.routeSession = new AudioRouteSession(null, null, seen::add);
        AudioRouteHolder holder = new AudioRouteHolder(new ControllerHolder(output), new Handler(Looper.getMainLooper()));
        holder.register(routing);
        // The speaker is reported twice, then the HDMI device, then no device at all; only two
        // capability entries reach seen, the second one for HDMI.
        holder.onRoutingChanged(routing);
        holder.onRoutingChanged(routing);
        routed[0] = headset;
        holder.onRoutingChanged(routing);
        routed[0] = null;
        holder.onRoutingChanged(routing);
        // The holder was given a main-looper Handler, so this runs whatever it posted there before
        // seen is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertEquals(AudioDeviceInfo.TYPE_HDMI, ((AudioCapabilities) seen.get(1)).deviceType);
        assertEquals(6, ((AudioCapabilities) seen.get(1)).maxChannelCount);
        assertSame(headset, output.routeSession.routedDevice);
        // Once released, a report changes nothing.
        holder.release();
        run(1, holder, speaker);
        assertSame(headset, output.routeSession.routedDevice);
    }

    @Test
    public void audioSourceAndRecorder() {
        AudioStream stream = new AudioStream(Runnable::run);
        AudioSource source = new AudioSource(Runnable::run, stream);
        AudioRecorder recorder = new AudioRecorder(seen::add);
        X4_2 holder = new X4_2(0, (functions.ValueConsumer) seen::add, recorder);
        AudioSourceException sourceError = new AudioSourceException("mic");
        run(5, holder, sourceError);
        run(5, holder, new IllegalStateException());
        BufferProvider provider = new BufferProvider();
        run(6, source, provider);
        assertSame(provider, source.bufferProvider);
        // Kind 6 stores the provider on the source and registers the source's own observer with
        // it; release later removes that observer.
        assertTrue(provider.observers.containsKey(source.providerObserver));
        source.amplitude = 0.5;
        run(8, source, holder);
        // Kind 8 copies the source's amplitude, 0.5, into the recorder.
        assertEquals(0.5, recorder.audioAmplitude, 0);

        new StateRunnable(holder, true, 1).run();
        new StateRunnable(holder, true, 1).run();
        // Of the two errors and the two identical state runs, only the AudioSourceException and a
        // single 2 reach seen, in that order.
        assertEquals(List.of(sourceError, 2), seen);
        RecorderAudioListener listener = new RecorderAudioListener(source);
        new StateRunnable(listener, true, 2).run();
        assertFalse(stream.muted);
        source.state = 2;
        new StateRunnable(listener, true, 2).run();
        // The listener's state run mutes the stream only once the source is in state 2; before
        // that the stream stays unmuted.
        assertTrue(stream.muted);

        // Release through WebViewPigeonHandler.runAsync kind 9; a second release still completes.
        Completer completer = new Completer();
        assertEquals("AudioSource-release", new WebViewPigeonHandler(9, source).runAsync(completer));
        assertTrue(completer.future.isDone() && !completer.future.isCompletedExceptionally());
        // Release leaves the source in state 3, with its stream closed and its provider observer
        // removed; with inline executors all of this is done by the time runAsync returns.
        assertEquals(3, source.state);
        assertTrue(stream.closed);
        assertTrue(provider.observers.isEmpty());
        Completer again = new Completer();
        run(7, source, again);
        assertTrue(again.future.isDone());
        try {
            // Attaching a provider after release is refused with an AssertionError rather than an
            // exception, so the catch names that type.
            run(6, source, provider);
            fail();
        } catch (AssertionError expected) {
            assertEquals("AudioSource is released", expected.getMessage());
        }
        AudioSource rejecting = new AudioSource(Runnable::run, new AudioStream(task -> {
            throw new RejectedExecutionException();
        }));
        Completer failed = new Completer();
        // When the stream's executor rejects the close task, release completes the completer
        // exceptionally instead of throwing.
        run(7, rejecting, failed);
        assertTrue(failed.future.isCompletedExceptionally());
    }

    @Test
    public void encoderCallbacks() throws Exception {
        EncoderCallback callback = new EncoderCallback() {
            public void onEncodedData(EncodedData data) {
                seen.add(data);
            }

            public void onOutputFormat(MediaFormat format) {
                seen.add(format);
            }

            public void onError(int code, String message, Throwable cause) {
                seen.add(code + " " + message);
            }
        };
        CodecEncoder encoder = new CodecEncoder("Encoder", callback, Runnable::run);
        OutputBuffer buffer = new OutputBuffer(3);
        encoder.pendingOutputs.add(buffer);
        // Kinds 11 and 13 take the finished buffer and the completer off the encoder's pending
        // queues.
        run(11, encoder, buffer);
        Completer completer = new Completer();
        encoder.pendingCompleters.add(completer);
        run(13, encoder, completer);
        assertTrue(encoder.pendingOutputs.isEmpty() && encoder.pendingCompleters.isEmpty());

        CodecCallback codecCallback = new CodecCallback(encoder);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
        encoder.state = 2;
        // In state 2, kind 18 hands the output format to the callback's onOutputFormat.
        run(18, codecCallback, format);
        EncodedData data = new EncodedData(new byte[]{1}, 0);
        // Kind 20 delivers encoded data straight to the callback.
        run(20, callback, data);
        Constructor<MediaCodec.CodecException> constructor = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
        constructor.setAccessible(true);
        MediaCodec.CodecException codecError = constructor.newInstance(1, 1, "broken");
        encoder.state = 1;
        run(17, codecCallback, codecError);
        encoder.state = 2;
        // The same codec error is reported in state 1 and in state 2. Together the two reports add
        // one onError entry, code 1 with message broken, and leave the encoder in state 8.
        run(17, codecCallback, codecError);
        assertEquals(List.of(format, data, "1 broken"), seen);
        assertEquals(8, encoder.state);
        encoder.state = 10;
        try {
            // A state the handler does not know makes kind 17 throw, naming the state in the
            // message.
            run(17, codecCallback, codecError);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unknown state: 10", expected.getMessage());
        }
        // A rejecting executor is only logged; after a reset the format is not forwarded.
        encoder.state = 2;
        encoder.callbackExecutor = task -> {
            throw new RejectedExecutionException();
        };
        // The rejection does not escape run, and no format reaches seen.
        run(18, codecCallback, format);
        encoder.callbackExecutor = Runnable::run;
        // Kind 12 runs its work on the given executor and leaves codecReset set on the callback.
        run(12, (java.util.concurrent.Executor) Runnable::run, codecCallback);
        assertTrue(codecCallback.codecReset);
        run(18, codecCallback, format);
        // Three entries remain: neither the rejected format nor the one sent after the reset was
        // forwarded.
        assertEquals(3, seen.size());

        BufferProvider provider = new BufferProvider();
        EventListener listener = seen::add;
        provider.observers.put(listener, Runnable::run);
        run(15, provider, listener);
        // Kind 15 unregisters the listener from the provider's observer map.
        assertTrue(provider.observers.isEmpty());
        StateUpdate update = new StateUpdate("active");
        // Kind 14 takes a listener paired with a value and passes the update to that listener;
        // kind 16 passes it to the listener directly, so the update is appended twice.
        run(14, new AbstractMap.SimpleEntry<>(listener, "executor"), update);
        run(16, listener, update);
        assertEquals(List.of(format, data, "1 broken", update, update), seen);
    }

    @Test
    public void playlistLoadIsQueuedOnce() {
        Uri uri = Uri.parse("https://media.local/v1.m3u8");
        List<Runnable> queued = new ArrayList<>();
        // Queued tasks are collected rather than run, so the test can count them; loads land in
        // seen.
        PlaylistBundle bundle = new PlaylistBundle(uri, queued::add, seen::add);
        PlaylistTracker tracker = new PlaylistTracker();
        tracker.playlistState.bundles.put(uri, bundle);
        PlaylistLoader loader = new PlaylistLoader(new ControllerHolder(tracker));
        run(9, loader, new PlaylistEntry(uri));
        run(9, loader, new PlaylistEntry(uri));
        // The second kind 9 load finds loadPending already set and queues nothing, which leaves
        // one task.
        assertEquals(1, queued.size());
        // Running the queued task clears loadPending and calls the loader once with the playlist's
        // uri.
        queued.get(0).run();
        assertFalse(bundle.loadPending);
        assertEquals(List.of(uri), seen);
    }

    @Test
    public void playerEvents() {
        PlayerImpl player = new PlayerImpl();
        c0_2 owner = new c0_2(0, null, new PlayerHandle(player), false);
        MediaPeriodKey period = new MediaPeriodKey("p", 4);
        // Events carry the reading period, which the analytics listener checks by identity to
        // print true.
        player.analytics.periodQueue.readingPeriod = period;
        player.analytics.listeners.add((time, id, event) -> seen.add(id + " " + event.kind + " " + (time.period == period)));
        player.listeners.listeners.add((id, event) -> seen.add(id + " " + ((FlagChangedEvent) event).value));
        run(0, owner, new PlayerLock());
        new StateRunnable(owner, true, 0).run();
        // Kind 0 with a lock, then two identical state runs, yield just one analytics entry (id
        // 1013, event kind 8, on this period) and one flag event (id 23, value true).
        new StateRunnable(owner, true, 0).run();
        state.StateResult result = new state.StateResult(2, null);
        run(25, (consumers.ResultConsumer) seen::add, result);
        run(26, (listeners.FrameListener) seen::add, "frame");
        frame.Frame frame = new frame.Frame("pixels", 5);
        // Kinds 25, 26 and 27 pass their argument unchanged to a result consumer, a frame listener
        // and a renderer, in the order asserted.
        run(27, (render.Renderer) seen::add, frame);
        assertEquals(List.of("1013 8 true", "23 true", result, "frame", frame), seen);
    }

    @Test
    public void bindingsAttachAndRefresh() {
        BindingTarget target = new BindingTarget(() -> seen.add("bound"));
        BindingState bindingState = new BindingState();
        // The attach step records whether the target already had a binding when it ran.
        Binding binding = new Binding("key", () -> seen.add("attach " + (target.binding == null)), new HeaderBuilder(2, bindingState));
        run(28, target, binding);
        // Kind 28 attaches before the target's own callback fires, while target.binding is still
        // null.
        assertEquals(List.of("attach true", "bound"), seen);
        BindingRegistry registry = new BindingRegistry();
        ((HashSet<BindingTarget>) registry.pending).add(target);
        run(29, registry, target);
        // Kind 29 moves the target from pending to active and indexes its binding by key.
        assertTrue(((HashSet<?>) registry.active).contains(target) && ((HashSet<?>) registry.pending).isEmpty());
        assertSame(binding, ((HashMap<?, ?>) registry.byKey).get("key"));
        bindingState.active = false;
        run(29, registry, target);
        // With the binding's state marked inactive, another kind 29 run drops its key from the
        // map.
        assertNull(((HashMap<?, ?>) registry.byKey).get("key"));
    }

    @Test
    public void captureRunsUnderTheGuard() {
        CaptureGuard guard = new CaptureGuard();
        LockedTaskRunner runner = new LockedTaskRunner(new CaptureWorker(Thread.currentThread()), guard);
        CaptureProcessor processor = new CaptureProcessor("cfg", (session, config) -> session.frameNumber + " " + config);
        // Kind 21 runs the nested kind 22 task through the runner. The guard is prepared once, and
        // the processor stores its function's result: frame number 7, then the config.
        run(21, runner, new DispatchRunnable(22, processor, new CameraSession(7, 0)));
        assertEquals(1, guard.prepared);
        assertEquals("7 cfg", processor.latestResult.get());
        try {
            // A worker on a thread other than the caller's makes kind 21 throw before the guard is
            // prepared again.
            run(21, new LockedTaskRunner(new CaptureWorker(new Thread()), guard), null);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(1, guard.prepared);
        }
    }

    @Test
    public void unregisteredJavaScriptChannelSendsNothing() {
        List<Object> sent = new ArrayList<>();
        // The test messenger records every channel and message sent, so an empty list shows that
        // nothing went out.
        BinaryMessenger messenger = new BinaryMessenger() {
            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                sent.add(channel);
                sent.add(message);
            }

            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        };
        ApiRegistrar registrar = new ApiRegistrar(messenger, 3);
        WebViewPigeonHandler channel = new WebViewPigeonHandler(4, new ProxyApiImpl(registrar));
        run(4, channel, "hello");
        // A channel that the instance manager does not hold sends nothing.
        assertTrue(sent.isEmpty());
    }
}
