/*
 * Bundles several callback interfaces into one object that carries three untyped values and a
 * kind. Each interface method casts the stored values to the types it expects, so an instance must
 * be built with the values for the one interface it will serve. onSurfaceRequested gives a
 * producer surface to a camera request and leaves its release to a SurfaceReleaseConsumer.
 * attachCompleter builds a video encoder, stores it and its surface in the shared encoder state
 * and completes the future.
 */
package app.media;

import actions.ReleaseCallback;
import callbacks.CallbackWrapper;
import capture.CameraSurfaceRequest;
import capture.SurfaceListener;
import collect.FeatureList;
import collect.FeatureLists;
import collect.ImmutableListBuilder;
import data.Options;
import dispatch.Accessor;
import encoder.EncoderException;
import encoder.EncoderFeed;
import encoder.SurfaceFeed;
import encoder.VideoEncoder;
import encoder.VideoEncoderSettings;
import encoding.EncoderState;
import futures.FutureCompleter;
import futures.VideoSink;
import groups.ItemCount;
import listeners.FrameListener;
import logging.Logger;
import app.camera.CameraSession;
import items.CollectionContext;
import selection.CollectionFactory;
import selection.CollectionItem;
import visitors.ViewState;
import visitors.Visitor;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implements several callback interfaces on top of three captured values; {@code kind}
 * selects the target for {@link #call()}.
 */
public final class DispatchingCallback implements SurfaceListener, VideoSink,
        com.tordenix.rum.capture.webview.instrumentation.CallbackRunner.Step, FrameListener, CollectionFactory {

    /**
     * Read only by call; the other interface methods ignore it.
     */
    public final int kind;
    /**
     * What these hold depends on the interface method invoked; a mismatched type fails with a
     * ClassCastException at the cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchingCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onSurfaceRequested(CameraSurfaceRequest request) {
        CameraSession session = (CameraSession) first;
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) second;
        CameraSurfaceOwner owner = (CameraSurfaceOwner) third;
        producer.setCallback(new CallbackWrapper(26, request));
        // The producer is resized to the requested resolution before the surface is fetched, so
        // the surface handed over is obtained after the resize.
        producer.setSize(request.resolution.getWidth(), request.resolution.getHeight());
        Surface forcedNewSurface = producer.getForcedNewSurface();
        // Each request gets a new single-thread executor to run the consumer, which releases this
        // same surface when the camera reports a result and reports failure codes through the
        // owner.
        request.provideSurface(forcedNewSurface, Executors.newSingleThreadExecutor(),
                new SurfaceReleaseConsumer(session, forcedNewSurface, owner));
    }

    @Override
    public void accept(Object listener) {
        // Only the accessor's index is passed on; the visitor gets it together with the view state
        // and options.
        Accessor accessor = (Accessor) first;
        ViewState state = (ViewState) second;
        Options options = (Options) third;
        ((Visitor) listener).visit(accessor.index, state, options);
    }

    @Override
    public FeatureList create(int rendererIndex, ItemCount group, int[] supports) {
        CollectionContext context = (CollectionContext) first;
        String firstValue = (String) second;
        String secondValue = (String) third;
        ImmutableListBuilder builder = FeatureLists.builder();
        // One item per group index, each taking its own entry of supports, so supports needs at
        // least group.length entries; a group of length 3 yields items 0, 1 and 2, an empty group
        // an empty list.
        for (int i = 0; i < group.length; i++) {
            builder.add(new CollectionItem(rendererIndex, group, i, context, supports[i], firstValue, secondValue));
        }
        return builder.build();
    }

    @Override
    public void call() {
        // Kinds 2 to 5 call CallChromeClient, and 6 to 8 call AltCallChromeClient. Every other kind,
        // 0 and 1 included, falls to AltCallChromeClient.wrappedOnGeolocationPermissionsShowPrompt,
        // so an unexpected kind is never rejected.
        switch (kind) {
            // Each branch casts first to its client class and the other two values to that hook's
            // parameters, so a kind that doesn't match the stored values fails with a
            // ClassCastException.
            case 2:
                com.tordenix.rum.capture.webview.instrumentation.CallChromeClient.wrappedOnReceivedTitle(
                        (com.tordenix.rum.capture.webview.instrumentation.CallChromeClient) first,
                        (WebView) second, (String) third);
                return;
            case 3:
                com.tordenix.rum.capture.webview.instrumentation.CallChromeClient.wrappedOnGeolocationPermissionsShowPrompt(
                        (com.tordenix.rum.capture.webview.instrumentation.CallChromeClient) first,
                        (String) second, (GeolocationPermissions.Callback) third);
                return;
            case 4:
                com.tordenix.rum.capture.webview.instrumentation.CallChromeClient.wrappedOnShowCustomView(
                        (com.tordenix.rum.capture.webview.instrumentation.CallChromeClient) first,
                        (View) second, (WebChromeClient.CustomViewCallback) third);
                return;
            case 5:
                com.tordenix.rum.capture.webview.instrumentation.CallChromeClient.wrappedOnReceivedIcon(
                        (com.tordenix.rum.capture.webview.instrumentation.CallChromeClient) first,
                        (WebView) second, (Bitmap) third);
                return;
            case 6:
                com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient.wrappedOnReceivedIcon(
                        (com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient) first,
                        (WebView) second, (Bitmap) third);
                return;
            case 7:
                com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient.wrappedOnShowCustomView(
                        (com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient) first,
                        (View) second, (WebChromeClient.CustomViewCallback) third);
                return;
            case 8:
                com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient.wrappedOnReceivedTitle(
                        (com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient) first,
                        (WebView) second, (String) third);
                return;
            default:
                com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient.wrappedOnGeolocationPermissionsShowPrompt(
                        (com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient) first,
                        (String) second, (GeolocationPermissions.Callback) third);
                return;
        }
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        EncoderState encoderState = (EncoderState) first;
        CameraSurfaceRequest request = (CameraSurfaceRequest) second;
        VideoEncoderSettings settings = (VideoEncoderSettings) third;
        EncoderFeed input;
        try {
            Executor executor = encoderState.executor;
            int sessionType = request.sessionType;
            // The encoder runs on the state's executor with the request's session type and is
            // stored in the state before its input is checked.
            VideoEncoder encoder = new VideoEncoder(executor, settings, sessionType);
            input = encoder.input;
            encoderState.encoder = encoder;
        } catch (EncoderException e) {
            Logger.error("VideoEncoderSession", "Unable to initialize video encoder.", e);
            completer.setException(e);
            return "ConfigureVideoEncoderFuture " + encoderState;
        }
        // Only a surface-backed input can be handed to the camera; any other input fails the
        // future, yet the encoder stays stored in the state.
        if (!(input instanceof SurfaceFeed)) {
            completer.setException(new AssertionError("The EncoderInput of video isn't a SurfaceInput."));
        } else {
            Surface surface = ((SurfaceFeed) input).getSurface();
            encoderState.surface = surface;
            Logger.debug("VideoEncoderSession", "provide surface: " + surface);
            // The surface is offered on the state's sequential executor, with a release callback
            // bound to the same state.
            request.provideSurface(surface, encoderState.sequentialExecutor, new ReleaseCallback(5, encoderState));
            encoderState.state = 4;
            // The future completes with the encoder only after the surface and state have been
            // set.
            completer.set(encoderState.encoder);
        }
        // Every path returns this same label built from the state.
        return "ConfigureVideoEncoderFuture " + encoderState;
    }
}
