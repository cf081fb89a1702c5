/*
 * Packs a deferred action as an integer type plus a target and an argument, so one Runnable class
 * can be posted to handlers and executors for many unrelated jobs. run() casts both objects to the
 * classes its case expects and performs that action: audio routing and capability updates, audio
 * source and recorder state, playlist loads, encoder callbacks and bookkeeping, capture tasks,
 * binding registry updates, and the handling of one received RTSP message. Some cases build
 * further tasks and hand them on. Case 2 posts a type-1 task to a handler, case 12 queues a
 * TaskRunnable, case 18 posts a type-19 task to an executor, and case 21 runs a nested task under
 * a lock. Each case works on state owned by its target, so the thread a task runs on is whichever
 * thread or executor it was posted to.
 */
package app.media2;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;

import app.core.AudioRouteHolder;
import app.core.PigeonChannel;
import core.ApiRegistrar;
import app.core.ReplyHolder;
import webview.InstanceManager;
import app.webview.callbacks.CallbackTask;
import app.handler.ProxyApiImpl;
import app.handler.ReplyCallback;
import app.handler.WebViewPigeonHandler;

import audio.AudioSource;
import audio.AudioSourceException;
import audio.AudioStream;
import audio.AudioStreamTask;

import binding.Binding;
import binding.BindingState;
import binding.BindingTarget;

import builders.HeaderBuilder;

import capture.CaptureGuard;
import capture.CaptureProcessor;
import capture.CaptureWorker;

import collections.Lists;

import collect.ArrayFeatureList;
import collect.FeatureList;
import collect.FeatureListBuilder;
import collect.HeaderMultimap;
import collect.RequestHeaders;

import common.AudioConfig;
import common.ParserException;

import concurrent.Completer;

import consumers.ResultConsumer;

import encoder.BufferProvider;
import encoder.CodecCallback;
import encoder.CodecEncoder;
import encoder.EncodedData;
import encoder.EncoderCallback;
import encoder.OutputBuffer;

import frame.Frame;

import functions.ValueConsumer;

import imaging.CameraSession;

import logging.Logger;

import message.RtspSender;

import io.flutter.plugin.common.BinaryMessenger;
import app.media.PigeonCodec;

import checks.NullChecks;

import observer.EventListener;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import player.ControllerHolder;
import player.PlayerHandle;
import player.PlayerLock;

import playback.RtspPlaybackException;

import playlist.PlaylistEntry;
import playlist.PlaylistLoader;
import playlist.PlaylistTracker;

import preconditions.Checks;

import recorder.AudioRecorder;

import registry.BindingRegistry;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;
import com.amap.api.col._3sl.T0_2;
import com.amap.api.col._3sl.X1_2;
import com.amap.api.col._3sl.X4_2;
import com.amap.api.col._3sl.c0_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import render.MediaPeriodKey;
import render.Renderer;

import rtsp.KeepAliveMonitor;
import rtsp.MessageSender;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;
import rtsp.SessionDescriptionParser;
import rtsp.SessionTiming;
import rtsp.TrackTiming;
import rtsp.UnsupportedTransportException;

import session.SessionHeader;

import state.StateHelper;
import state.StateResult;

import streaming.SessionListener;

import sync.LockedTaskRunner;

import tasks.TaskRunnable;

import text.LineJoiner;

import tracking.PlaylistBundle;

import updates.StateUpdate;

import listeners.FrameListener;
import util.MediaUtil;

// Runs one of several deferred callbacks, selected by type.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(). Types 0 to 28 each have a case, and any other value takes the
     * default branch, which updates a binding registry.
     */
    public final int type;

    /**
     * Object the task acts on. run() casts it to the class its case expects, so a type paired with
     * the wrong target fails with ClassCastException when the task runs, not when it is built.
     */
    public final Object target;

    /**
     * Second operand of the task, such as a device, message, callback or completer; it is cast per
     * case like the target.
     */
    public final Object argument;

    /**
     * Builds a task for any type. The caller must pass a target and argument of the classes that
     * type's case casts to.
     */
    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                c0_2 owner = (c0_2) this.target;
                // Entering and leaving the monitor with an empty body makes this thread wait until
                // any thread holding the player lock releases it, and only then is the analytics
                // event sent.
                synchronized ((PlayerLock) this.argument) {
                }
                PlayerHandle playerHandle = (PlayerHandle) owner.c_3;
                AnalyticsCollector collector = playerHandle.player.analytics;
                // The event is stamped with the time for the period that the analytics period
                // queue is currently reading.
                collector.sendEvent(collector.generateEventTime((MediaPeriodKey) collector.periodQueue.readingPeriod), 1013, new AnalyticsEvent(8));
                return;
            // Runs on the route holder's handler after case 2 posts it. Nothing happens without a
            // registered listener or an existing route session.
            case 1:
                AudioRouteHolder routeHolder = (AudioRouteHolder) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                if (((AudioRouteHandle) routeHolder.listener) != null) {
                    AudioOutput audioOutput = (AudioOutput) ((ControllerHolder) routeHolder.owner).value;
                    AudioRouteSession audioRouteSession = audioOutput.routeSession;
                    if (audioRouteSession == null) {
                        break;
                    }
                    // Capabilities are recomputed only when the routed device differs from the
                    // stored one, so repeated routing callbacks for the same device change
                    // nothing.
                    if (!audioDeviceInfo.equals((AudioDeviceInfo) audioRouteSession.routedDevice)) {
                        audioRouteSession.routedDevice = audioDeviceInfo;
                        audioRouteSession.onCapabilitiesChanged(AudioCapabilities.forDevice((Context) audioRouteSession.context, (AudioConfig) audioRouteSession.audioConfig, audioDeviceInfo));
                        break;
                    }
                }
                break;
            case 2:
                // Reads the current routed device and, when there is one, hands it to case 1 on
                // the holder's handler, so the route session is only touched on that handler's
                // thread. A null device is dropped.
                AudioRouteHolder routeHolder2 = (AudioRouteHolder) this.target;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routeHolder2.handler).post(new DispatchRunnable(1, routeHolder2, routedDevice));
                    break;
                }
                break;
            case 3:
                // Delegates straight to the crash service's static writer, with the service and
                // the record as arguments.
                CaptureNativeCrashService.writeRecord((CaptureNativeCrashService) this.target, (com.tordenix.rum.capture.nativecrash.CrashRecord) this.argument);
                break;
            case 4:
                // Forwards a JavaScript channel message to the Dart side through the pigeon
                // postMessage channel, sending the channel object and the message as a two-element
                // list.
                WebViewPigeonHandler channel = (WebViewPigeonHandler) this.target;
                String message = (String) this.argument;
                ProxyApiImpl proxyApi = (ProxyApiImpl) channel.target;
                ReplyHolder replyHolder = new ReplyHolder(11);
                NullChecks.checkParameter(message, "messageArg");
                ApiRegistrar instanceRegistry = proxyApi.registrar;
                instanceRegistry.getClass();
                InstanceManager instanceManager = (InstanceManager) instanceRegistry.instanceManager;
                // Sending requires the channel to be registered with the instance manager.
                // Otherwise the missing-instance error strings go to X1_2.r and nothing is sent.
                if (instanceManager.containsInstance(channel)) {
                    // The reply is routed through a type-9 ReplyCallback into the ReplyHolder
                    // built above.
                    new PigeonChannel((BinaryMessenger) instanceRegistry.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", instanceRegistry.getCodec(), null, 8).send(Lists.listOf(channel, message), new ReplyCallback(9, replyHolder));
                    break;
                } else {
                    X1_2.r("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    break;
                }
            case 5:
                // Every error after the source starts is logged, but only an AudioSourceException
                // is passed on to the consumer held in b_3. Other throwables stop at the log.
                X4_2 recorderHolder = (X4_2) this.target;
                Throwable throwable = (Throwable) this.argument;
                recorderHolder.getClass();
                Logger.error("Recorder", "Error occurred after audio source started.", throwable);
                if (throwable instanceof AudioSourceException) {
                    ((ValueConsumer) recorderHolder.b_3).accept(throwable);
                    break;
                }
                break;
            case 6:
                AudioSource audioSource = (AudioSource) this.target;
                BufferProvider bufferProvider = (BufferProvider) this.argument;
                // State ordinals 0 and 1 accept a new buffer provider, and setBufferProvider is
                // skipped when the same provider is already set. Ordinal 2 means released and
                // throws AssertionError, and any other ordinal leaves the source unchanged.
                int stateOrdinal = StateHelper.ordinal(audioSource.state);
                if (stateOrdinal == 0 || stateOrdinal == 1) {
                    if (audioSource.bufferProvider != bufferProvider) {
                        audioSource.setBufferProvider(bufferProvider);
                        break;
                    }
                } else if (stateOrdinal == 2) {
                    throw new AssertionError("AudioSource is released");
                }
                break;
            case 7:
                AudioSource audioSource2 = (AudioSource) this.target;
                Completer completer = (Completer) this.argument;
                audioSource2.getClass();
                // Release path. The completer is always completed: with null after a normal run,
                // or with the throwable if any step fails. A caller waiting on it is therefore not
                // left pending by this task.
                try {
                    int stateOrdinal2 = StateHelper.ordinal(audioSource2.state);
                    // Only ordinals 0 and 1 do release work. In other states the completer is
                    // completed without touching the source.
                    if (stateOrdinal2 == 0 || stateOrdinal2 == 1) {
                        // The provider is detached and the release flag raised first. Then the
                        // stream release is scheduled, and finally the state is reset and set to
                        // 3.
                        audioSource2.setBufferProvider(null);
                        ((AtomicBoolean) audioSource2.releaseState.flag).getAndSet(true);
                        AudioStream audioStream = audioSource2.audioStream;
                        // getAndSet returns the previous value, so only the first release
                        // schedules the type-3 AudioStreamTask on the stream's executor; later
                        // calls see true and skip it.
                        if (!audioStream.released.getAndSet(true)) {
                            audioStream.executor.execute(new AudioStreamTask(audioStream, 3));
                        }
                        audioSource2.resetState();
                        audioSource2.setState(3);
                    }
                    completer.set(null);
                } catch (Throwable error) {
                    completer.setException(error);
                }
                break;
            case 8:
                // Copies the source's latest amplitude into the recorder reached through
                // recorderHolder2.c_3.
                AudioSource audioSource3 = (AudioSource) this.target;
                X4_2 recorderHolder2 = (X4_2) this.argument;
                double amplitude = audioSource3.amplitude;
                ((AudioRecorder) recorderHolder2.c_3).audioAmplitude = amplitude;
                break;
            case 9:
                // Looks up the bundle kept for the entry's URI in the tracker's playlist state and
                // calls loadPlaylist(true) on it.
                PlaylistLoader playlistLoader = (PlaylistLoader) this.target;
                PlaylistEntry playlistEntry = (PlaylistEntry) this.argument;
                ControllerHolder controllerHolder = playlistLoader.controllerHolder;
                Uri playlistUri = playlistEntry.uri;
                ((PlaylistTracker) controllerHolder.value).playlistState.bundles.get(playlistUri).loadPlaylist(true);
                break;
            case 10:
                PlaylistBundle bundle = (PlaylistBundle) this.target;
                Uri uri = (Uri) this.argument;
                // loadPending is cleared before the immediate load, so the flag is already false
                // when loadPlaylistImmediately runs.
                bundle.loadPending = false;
                bundle.loadPlaylistImmediately(uri);
                break;
            // Cases 11 and 13 are bookkeeping: each removes one tracked object, an output buffer
            // or a completer, from the encoder's pending collection of that kind.
            case 11:
                CodecEncoder encoder = (CodecEncoder) this.target;
                OutputBuffer outputBuffer = (OutputBuffer) this.argument;
                encoder.pendingOutputs.remove(outputBuffer);
                break;
            case 12:
                Executor executor = (Executor) this.target;
                CodecCallback codecCallback = (CodecCallback) this.argument;
                // The null check runs on whichever thread runs this task, before a type-13
                // TaskRunnable is queued. A null callback therefore fails here rather than later
                // on the executor.
                Objects.requireNonNull(codecCallback);
                executor.execute(new TaskRunnable(13, codecCallback));
                break;
            case 13:
                CodecEncoder encoder2 = (CodecEncoder) this.target;
                Completer completer2 = (Completer) this.argument;
                encoder2.pendingCompleters.remove(completer2);
                break;
            case 14:
                Map.Entry entry = (Map.Entry) this.target;
                StateUpdate stateUpdate = (StateUpdate) this.argument;
                ((EventListener) entry.getKey()).onEvent(stateUpdate);
                break;
            case 15:
                BufferProvider bufferProvider2 = (BufferProvider) this.target;
                EventListener eventListener = (EventListener) this.argument;
                // getClass() on the listener makes a null listener throw before the observer map
                // is touched; otherwise the listener is removed from the provider's observers.
                Map map = bufferProvider2.observers;
                eventListener.getClass();
                map.remove(eventListener);
                break;
            // Same delivery as case 14, but with the listener passed directly as the target.
            case 16:
                ((EventListener) this.target).onEvent((StateUpdate) this.argument);
                break;
            case 17:
                CodecCallback codecCallback2 = (CodecCallback) this.target;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) this.argument;
                // Codec errors are ignored in encoder state ordinals 0, 7 and 8. In ordinals 1 to
                // 6 they are reported through notifyError with code 1 and the exception's message.
                // Any other ordinal throws IllegalStateException naming the state.
                CodecEncoder encoder3 = codecCallback2.encoder;
                switch (StateHelper.ordinal(encoder3.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        encoder3.notifyError(1, codecException.getMessage(), codecException);
                        break;
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(X1_2.A(encoder3.state)));
                }
                break;
            case 18:
                CodecCallback codecCallback3 = (CodecCallback) this.target;
                MediaFormat mediaFormat = (MediaFormat) this.argument;
                // A format change that arrives after the codec was reset is only logged and
                // dropped.
                if (codecCallback3.codecReset) {
                    Logger.warn(codecCallback3.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                } else {
                    int stateOrdinal3 = StateHelper.ordinal(codecCallback3.encoder.state);
                    // As in case 17, ordinals 0, 7 and 8 ignore the event, 1 to 6 forward it, and
                    // anything else throws.
                    if (stateOrdinal3 != 0 && stateOrdinal3 != 7 && stateOrdinal3 != 8) {
                        switch (stateOrdinal3) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                EncoderCallback encoderCallback;
                                Executor callbackExecutor;
                                // Callback and executor are read together under the encoder lock,
                                // so the pair used below comes from one consistent moment even if
                                // another thread replaces them.
                                synchronized (codecCallback3.encoder.lock) {
                                    CodecEncoder encoder4 = codecCallback3.encoder;
                                    encoderCallback = encoder4.callback;
                                    callbackExecutor = encoder4.callbackExecutor;
                                }
                                try {
                                    // The format reaches the client callback as a type-19 task on
                                    // the callback's own executor. An executor that rejects the
                                    // task only produces a log entry.
                                    callbackExecutor.execute(new DispatchRunnable(19, encoderCallback, mediaFormat));
                                    break;
                                } catch (RejectedExecutionException e) {
                                    Logger.error(codecCallback3.encoder.tag, "Unable to post to the supplied executor.", e);
                                    break;
                                }
                            default:
                                throw new IllegalStateException("Unknown state: ".concat(X1_2.A(codecCallback3.encoder.state)));
                        }
                    }
                }
                break;
            case 19:
                EncoderCallback encoderCallback2 = (EncoderCallback) this.target;
                MediaFormat mediaFormat2 = (MediaFormat) this.argument;
                // Wraps the format in a type-14 CallbackTask and lets the encoder callback
                // dispatch it.
                encoderCallback2.dispatch(new CallbackTask(14, mediaFormat2));
                break;
            case 20:
                ((EncoderCallback) this.target).onEncodedData((EncodedData) this.argument);
                break;
            case 21:
                LockedTaskRunner taskRunner = (LockedTaskRunner) this.target;
                DispatchRunnable task = (DispatchRunnable) this.argument;
                ((CaptureWorker) taskRunner.worker).checkThread();
                CaptureGuard captureGuard = (CaptureGuard) taskRunner.guard;
                synchronized (captureGuard.lock) {
                    captureGuard.prepare();
                    task.run();
                }
                break;
            case 22:
                CaptureProcessor processor = (CaptureProcessor) this.target;
                CameraSession cameraSession = (CameraSession) this.argument;
                // Processes the camera session with the processor's config and stores the result
                // as the latest, so a later run overwrites an earlier result.
                processor.latestResult.set(processor.process(cameraSession, processor.config, 0));
                break;
            case 23:
                // Handles one received RTSP message given as its list of lines. A first line
                // matching the status-line pattern is treated as a response to a request this
                // client sent, and anything else as a request from the server.
                T0_2 messageListener = (T0_2) this.target;
                FeatureList immutableList = (FeatureList) this.argument;
                RtspClient rtspClient = (RtspClient) messageListener.c;
                rtspClient.getClass();
                RtspSender rtspSender = rtspClient.requestSender;
                SparseArray sparseArray = rtspClient.pendingRequests;
                Pattern pattern = RtspMessageUtil.STATUS_LINE_PATTERN;
                if (pattern.matcher((CharSequence) immutableList.get(0)).matches()) {
                    Matcher matcher = pattern.matcher((CharSequence) immutableList.get(0));
                    Checks.checkArgument(matcher.matches());
                    String statusGroup = matcher.group(1);
                    statusGroup.getClass();
                    // Group 1 of the status line is parsed as the numeric code that drives the
                    // branches below. A non-integer code makes parseInt throw
                    // NumberFormatException here, outside the try.
                    int statusCode = Integer.parseInt(statusGroup);
                    // Headers are the lines between the first line and the first empty line, which
                    // must come after the first line for checkArgument to pass.
                    int emptyLineIndex = immutableList.indexOf("");
                    Checks.checkArgument(emptyLineIndex > 0);
                    List headerLines = immutableList.subList(1, emptyLineIndex);
                    HeaderBuilder headerBuilder = new HeaderBuilder(1);
                    headerBuilder.addAll(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    String lineSeparator = RtspMessageUtil.LINE_SEPARATOR;
                    LineJoiner joiner = new LineJoiner(lineSeparator, 0);
                    // Example: for lines "RTSP/1.0 200 OK", "CSeq: 3", "", "v=0", "s=x",
                    // emptyLineIndex is 2 and the headers are just "CSeq: 3". After the increment,
                    // the body is "v=0" and "s=x" joined by the line separator.
                    emptyLineIndex++;
                    String body = joiner.join((List) immutableList.subList(emptyLineIndex, immutableList.size()));
                    String cseqValue = headers.get("CSeq");
                    cseqValue.getClass();
                    // The CSeq value links this response to the request stored under the same
                    // number. A missing header makes getClass() throw NullPointerException.
                    int cseq = Integer.parseInt(cseqValue);
                    SessionListener sessionListener = rtspClient.sessionListener;
                    RtspRequest method = (RtspRequest) sparseArray.get(cseq);
                    // A response whose CSeq has no pending request is ignored. A matched request
                    // is removed before handling, so a repeated response with the same CSeq is
                    // ignored as well.
                    if (method != null) {
                        sparseArray.remove(cseq);
                        int methodCode = method.method;
                        try {
                            // Branch order: 200 handles success by request method, 401 tries
                            // authentication, 461 reports a transport error, and 301 or 302
                            // follows a redirect. Every other code becomes an
                            // RtspPlaybackException with a message such as "<method name> 404".
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            RtspClient.dispatchError(rtspClient, new RtspPlaybackException(RtspMessageUtil.methodName(methodCode) + " " + statusCode));
                                            break;
                                        } else {
                                            // On redirect the client state goes back to 0 unless
                                            // it is -1, and the stored URI is replaced by the
                                            // Location value.
                                            if (rtspClient.state != -1) {
                                                rtspClient.state = 0;
                                            }
                                            String redirectLocation = headers.get("Location");
                                            // A redirect without Location ends the session through
                                            // the listener instead of raising an error.
                                            if (redirectLocation == null) {
                                                sessionListener.onSessionTerminated("Redirection without new location.", null);
                                                break;
                                            } else {
                                                Uri redirectUri = Uri.parse(redirectLocation);
                                                rtspClient.uri = redirectUri;
                                                c0_2 credentials = RtspMessageUtil.parseCredentials(redirectUri);
                                                // Credentials are replaced only when the new URI
                                                // carries them; otherwise the earlier credentials
                                                // stay in use.
                                                if (credentials != null) {
                                                    rtspClient.credentials = credentials;
                                                }
                                                Uri requestUri = rtspClient.uri;
                                                String requestSessionId = rtspClient.sessionId;
                                                rtspSender.getClass();
                                                // The client starts over with a method-2 request to
                                                // the new URI, carrying Accept: application/sdp and
                                                // the current session id.
                                                rtspSender.sendRequest(rtspSender.buildRequest(2, requestSessionId, RequestHeaders.fromPairs(1, new Object[]{"Accept", "application/sdp"}, null), requestUri));
                                                break;
                                            }
                                        }
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(RtspMessageUtil.methodName(methodCode));
                                        sb.append(" ");
                                        sb.append(statusCode);
                                        String errorMessage = sb.toString();
                                        // The original request decides the error type. A method-10
                                        // request whose Transport lacks "TCP" yields
                                        // UnsupportedTransportException, and any other 461 yields
                                        // RtspPlaybackException. Both carry a message like
                                        // "<method name> 461".
                                        String requestTransport = method.headers.get("Transport");
                                        // getClass() makes a request without a Transport header
                                        // throw NullPointerException here.
                                        requestTransport.getClass();
                                        RtspClient.dispatchError(rtspClient, (methodCode == 10 && !requestTransport.contains("TCP")) ? new UnsupportedTransportException(errorMessage) : new RtspPlaybackException(errorMessage));
                                        break;
                                    }
                                } else if (rtspClient.credentials == null || rtspClient.authRetried) {
                                    RtspClient.dispatchError(rtspClient, new RtspPlaybackException(RtspMessageUtil.methodName(methodCode) + " " + statusCode));
                                    break;
                                } else {
                                    // Header names go through RtspHeaders.normalize before lookup.
                                    // An empty challenge list throws a malformed ParserException,
                                    // which the catch below reports as a playback error.
                                    FeatureList authHeaders = headers.values.get(RtspHeaders.normalize("WWW-Authenticate"));
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Stops at the first header whose scheme is 2.
                                    for (int i = 0; i < authHeaders.size() && (rtspClient.authInfo = RtspMessageUtil.parseAuthHeader((String) authHeaders.get(i))).scheme != 2; i++) {
                                    }
                                    // authInfo keeps what the loop parsed last: the first
                                    // challenge with scheme 2, or the last challenge if none has
                                    // it. The previous request is then resent and authRetried is
                                    // set.
                                    rtspSender.retryLastRequest();
                                    rtspClient.authRetried = true;
                                    break;
                                }
                            } else {
                                // For 200 responses, the request's method code decides the
                                // follow-up; codes 1, 3, 7, 8, 9, 11 and 12 need nothing more.
                                switch (methodCode) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        break;
                                    case 2:
                                        // The response body is parsed as a session description and
                                        // passed, with the headers, to the listener's t inside a
                                        // type-25 X4_2.
                                        messageListener.t(new X4_2(25, headers, SessionDescriptionParser.parse(body)));
                                        break;
                                    case 4:
                                        // The Public header lists the methods the server accepts.
                                        // When no keep-alive monitor exists yet, a method-2
                                        // request follows, unless the list is non-empty and lacks
                                        // 2, in which case the session ends instead. An empty list
                                        // therefore counts as allowing the request.
                                        FeatureList publicMethods = FeatureList.copyOf(RtspMessageUtil.parsePublicHeader(headers.get("Public")));
                                        // The monitor is created by the code-6 branch below, so
                                        // once it exists this reply triggers nothing.
                                        if (rtspClient.keepAliveMonitor == null) {
                                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                                sessionListener.onSessionTerminated("DESCRIBE not supported.", null);
                                            } else {
                                                Uri describeUri = rtspClient.uri;
                                                String describeSessionId = rtspClient.sessionId;
                                                rtspSender.getClass();
                                                rtspSender.sendRequest(rtspSender.buildRequest(2, describeSessionId, RequestHeaders.fromPairs(1, new Object[]{"Accept", "application/sdp"}, null), describeUri));
                                            }
                                        }
                                        break;
                                    case 5:
                                        messageListener.u();
                                        break;
                                    case 6:
                                        // A missing Range gives SessionTiming.DEFAULT. A missing
                                        // or unparseable RTP-Info gives an empty timing list, so a
                                        // bad RTP-Info never fails this response.
                                        String range = headers.get("Range");
                                        SessionTiming timing = range == null ? SessionTiming.DEFAULT : SessionTiming.parse(range);
                                        ArrayFeatureList trackTimings;
                                        try {
                                            String rtpInfo = headers.get("RTP-Info");
                                            if (rtpInfo == null) {
                                                trackTimings = ArrayFeatureList.EMPTY;
                                            } else {
                                                trackTimings = TrackTiming.parseList(rtspClient.uri, rtpInfo);
                                            }
                                        } catch (ParserException parseError) {
                                            trackTimings = ArrayFeatureList.EMPTY;
                                        }
                                        FeatureList trackTimingList = FeatureList.copyOf(trackTimings);
                                        int clientState = rtspClient.state;
                                        // Only states 1 and 2 may receive this reply, and the
                                        // client then enters state 2.
                                        Checks.checkState(clientState == 1 || clientState == 2);
                                        rtspClient.state = 2;
                                        if (rtspClient.keepAliveMonitor == null) {
                                            // The keep-alive is scheduled at half the session
                                            // timeout; for example, 60000 ms gives 30000 ms. The
                                            // monitor is created only once, its started flag keeps
                                            // it from being posted twice, and its first run comes
                                            // one interval later.
                                            long keepAliveIntervalMs = rtspClient.sessionTimeoutMs / 2L;
                                            KeepAliveMonitor monitor = new KeepAliveMonitor(rtspClient, keepAliveIntervalMs);
                                            rtspClient.keepAliveMonitor = monitor;
                                            if (!monitor.started) {
                                                monitor.started = true;
                                                monitor.handler.postDelayed(monitor, keepAliveIntervalMs);
                                            }
                                        }
                                        // Any pending seek is cleared before the listener learns
                                        // that playback started at the Range start time, converted
                                        // from milliseconds to microseconds.
                                        rtspClient.pendingSeekPositionUs = MediaUtil.TIME_UNSET;
                                        rtspClient.playbackListener.onPlaybackStarted(MediaUtil.msToUs(timing.startTimeMs), trackTimingList);
                                        break;
                                    case 10:
                                        // Both Session and Transport headers are required. The
                                        // parsed session id and timeout are stored and the state
                                        // moves to 1 before onSessionReady runs, so the code-6
                                        // branch later uses this timeout.
                                        String sessionValue = headers.get("Session");
                                        String transportValue = headers.get("Transport");
                                        if (sessionValue == null || transportValue == null) {
                                            throw ParserException.malformed("Missing mandatory session or transport header", null);
                                        }
                                        SessionHeader sessionHeader = RtspMessageUtil.parseSessionHeader(sessionValue);
                                        // State -1 is rejected here; the redirect branch also
                                        // leaves it unchanged.
                                        Checks.checkState(rtspClient.state != -1);
                                        rtspClient.state = 1;
                                        rtspClient.sessionId = (String) sessionHeader.id;
                                        rtspClient.sessionTimeoutMs = sessionHeader.timeoutMs;
                                        rtspClient.onSessionReady();
                                        break;
                                    default:
                                        // An unknown method code throws IllegalStateException,
                                        // which the catch below does not handle.
                                        throw new IllegalStateException();
                                }
                                break;
                            }
                        } catch (ParserException | IllegalArgumentException e2) {
                            // Parser and argument errors raised while handling the response become
                            // an RtspPlaybackException reported through dispatchError, rather than
                            // escaping run().
                            RtspClient.dispatchError(rtspClient, new RtspPlaybackException(e2));
                            break;
                        }
                    }
                } else {
                    // Requests from the server are answered with 405 Method Not Allowed.
                    Matcher requestMatcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) immutableList.get(0));
                    // The request line must match. Its method and URI are parsed only as checks,
                    // and the parsed values are not kept.
                    Checks.checkArgument(requestMatcher.matches());
                    String methodGroup = requestMatcher.group(1);
                    methodGroup.getClass();
                    RtspMessageUtil.parseMethod(methodGroup);
                    String uriGroup = requestMatcher.group(2);
                    uriGroup.getClass();
                    Uri.parse(uriGroup);
                    int requestEmptyLineIndex = immutableList.indexOf("");
                    Checks.checkArgument(requestEmptyLineIndex > 0);
                    List requestHeaderLines = immutableList.subList(1, requestEmptyLineIndex);
                    HeaderBuilder requestHeaderBuilder = new HeaderBuilder(1);
                    requestHeaderBuilder.addAll(requestHeaderLines);
                    RtspHeaders requestHeaders = new RtspHeaders(requestHeaderBuilder);
                    String requestLineSeparator = RtspMessageUtil.LINE_SEPARATOR;
                    // The request body is joined the same way but not kept; the reply needs only
                    // the CSeq.
                    new LineJoiner(requestLineSeparator, 0).join((List) immutableList.subList(requestEmptyLineIndex + 1, immutableList.size()));
                    String requestCseqValue = requestHeaders.get("CSeq");
                    requestCseqValue.getClass();
                    // The reply reuses the request's CSeq, together with the client's user agent
                    // and session id.
                    int requestCseq = Integer.parseInt(requestCseqValue);
                    RtspClient senderClient = (RtspClient) rtspSender.data;
                    HeaderBuilder responseHeaderBuilder = new HeaderBuilder(senderClient.userAgent, senderClient.sessionId, requestCseq);
                    // The answer is built as an RtspSender with status 405, these headers and an
                    // empty body, then turned into lines by hand below.
                    RtspSender response = new RtspSender(405, new RtspHeaders(responseHeaderBuilder), "");
                    RtspHeaders responseHeaders = (RtspHeaders) response.headers;
                    int responseStatus = response.number;
                    // A response must carry CSeq, and checkArgument rejects one without it.
                    Checks.checkArgument(responseHeaders.get("CSeq") != null);
                    FeatureListBuilder lineBuilder = new FeatureListBuilder(4);
                    String reasonPhrase;
                    // Maps the status to its reason phrase. Only the listed codes are allowed and
                    // anything else throws IllegalArgumentException, though this path always uses
                    // 405.
                    switch (responseStatus) {
                        case 200:
                            reasonPhrase = "OK";
                            break;
                        case 301:
                            reasonPhrase = "Move Permanently";
                            break;
                        case 302:
                            reasonPhrase = "Move Temporarily";
                            break;
                        case 400:
                            reasonPhrase = "Bad Request";
                            break;
                        case 401:
                            reasonPhrase = "Unauthorized";
                            break;
                        case 404:
                            reasonPhrase = "Not Found";
                            break;
                        case 405:
                            reasonPhrase = "Method Not Allowed";
                            break;
                        case 454:
                            reasonPhrase = "Session Not Found";
                            break;
                        case 455:
                            reasonPhrase = "Method Not Valid In This State";
                            break;
                        case 456:
                            reasonPhrase = "Header Field Not Valid";
                            break;
                        case 457:
                            reasonPhrase = "Invalid Range";
                            break;
                        case 461:
                            reasonPhrase = "Unsupported Transport";
                            break;
                        case 500:
                            reasonPhrase = "Internal Server Error";
                            break;
                        case 505:
                            reasonPhrase = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    // Layout: status line, one "Name: value" line per header value, an empty line,
                    // then the body. Here that gives, for example, "RTSP/1.0 405 Method Not
                    // Allowed", "CSeq: 4", the other headers, "" and "".
                    lineBuilder.add("RTSP/1.0 " + responseStatus + " " + reasonPhrase);
                    HeaderMultimap headerValues = responseHeaders.values;
                    Iterator headerNames = headerValues.map.keySet().keyIterator();
                    while (headerNames.hasNext()) {
                        String headerName = (String) headerNames.next();
                        FeatureList headerValueList = headerValues.get(headerName);
                        // A header with several values produces one line per value, in stored
                        // order.
                        for (int i = 0; i < headerValueList.size(); i++) {
                            Object[] formatArgs = {headerName, headerValueList.get(i)};
                            // Locale.US keeps the formatting independent of the device's default
                            // locale.
                            lineBuilder.add(String.format(Locale.US, "%s: %s", formatArgs));
                        }
                    }
                    lineBuilder.add("");
                    lineBuilder.add((String) response.data);
                    ArrayFeatureList responseLines = lineBuilder.build();
                    senderClient.messageChannel.send(responseLines);
                    int lastCseq = rtspSender.number;
                    requestCseq++;
                    // rtspSender.number becomes the larger of its current value and the request's
                    // CSeq plus one. For example, counter 3 with request CSeq 7 gives 8, while
                    // counter 9 with CSeq 7 stays 9.
                    rtspSender.number = Math.max(lastCseq, requestCseq);
                }
                break;
            case 24:
                MessageSender sender = (MessageSender) this.target;
                byte[] bytes = (byte[]) this.argument;
                // getClass() makes a null sender throw before the try, so that failure is not
                // swallowed along with write errors.
                sender.getClass();
                try {
                    sender.outputStream.write(bytes);
                } catch (Exception ignored) {
                    // Write failures are ignored.
                }
                break;
            // Cases 25 to 27 only forward the argument to the target's single method, cast to the
            // type that method takes.
            case 25:
                ((ResultConsumer) this.target).accept((StateResult) this.argument);
                break;
            case 26:
                ((FrameListener) this.target).accept(this.argument);
                break;
            case 27:
                ((Renderer) this.target).render((Frame) this.argument);
                break;
            case 28:
                BindingTarget bindingTarget = (BindingTarget) this.target;
                Binding binding = (Binding) this.argument;
                bindingTarget.getClass();
                // onAttach runs while bindingTarget.binding still holds the previous value.
                // onBound runs after the new binding is stored.
                binding.onAttach.run();
                bindingTarget.binding = binding;
                bindingTarget.onBound.run();
                break;
            default:
                BindingRegistry registry = (BindingRegistry) this.target;
                BindingTarget bindingTarget2 = (BindingTarget) this.argument;
                // All registry sets and the key map are changed while holding the registry's
                // monitor.
                synchronized (registry) {
                    // The snapshot is taken before the target is added, so the loop below
                    // refreshes the targets that were active before this call. A target that was
                    // already active is in the snapshot too and gets refreshed twice.
                    HashSet previousActive = new HashSet((HashSet) registry.active);
                    ((HashSet) registry.pending).remove(bindingTarget2);
                    ((HashSet) registry.active).add(bindingTarget2);
                    Binding currentBinding = bindingTarget2.binding;
                    HeaderBuilder bindingHandle;
                    // When the target has no binding, no handle, or a handle whose state is not
                    // active, the binding's key, if there is one, is removed from byKey.
                    if (currentBinding == null || (bindingHandle = currentBinding.handle) == null || !((BindingState) bindingHandle.value).isActive()) {
                        Binding binding2 = bindingTarget2.binding;
                        if ((binding2 != null ? binding2.key() : null) != null) {
                            HashMap byKey = (HashMap) registry.byKey;
                            Binding binding3 = bindingTarget2.binding;
                            byKey.remove(binding3 != null ? binding3.key() : null);
                        }
                    }
                    // The target is refreshed first, then every previously active target.
                    registry.refresh(bindingTarget2);
                    Iterator iterator = previousActive.iterator();
                    while (iterator.hasNext()) {
                        registry.refresh((BindingTarget) iterator.next());
                    }
                }
                break;
        }
    }

    /**
     * Builds a type-24 task that writes bytes through sender when run.
     */
    public DispatchRunnable(MessageSender sender, byte[] bytes, List list) {
        this.type = 24;
        this.target = sender;
        this.argument = bytes;
    }
}
