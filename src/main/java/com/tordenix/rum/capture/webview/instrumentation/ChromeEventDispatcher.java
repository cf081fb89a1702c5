/*
 * Routes each WebChromeClient callback through CallbackRunner, so the listener hears the
 * callback's name and arguments before anything runs. Then either the wrapped client or the
 * fallback the caller supplies runs. Void callbacks go through run and value-returning ones
 * through get. Both choose their target inside the step, after the listener has been told. A
 * throwable from either target is reported to the listener and rethrown unchanged. With a null
 * listener, only the target runs.
 */
package com.tordenix.rum.capture.webview.instrumentation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.function.Supplier;

/**
 * Shared by both instrumented chrome clients: each callback goes, through {@link CallbackRunner}
 * (which tells the listener), to the wrapped client when there is one, else to the default the
 * caller hands in.
 */
public final class ChromeEventDispatcher {
    /**
     * May be null; CallbackRunner then skips both the event and the error notification and just
     * runs the step.
     */
    public final WebChromeClientListener listener;
    /**
     * A null client sends every callback to its fallback; because the field is final, one
     * dispatcher never switches between the two.
     */
    public final WebChromeClient client;

    public ChromeEventDispatcher(WebChromeClientListener listener, WebChromeClient client) {
        this.listener = listener;
        this.client = client;
    }

    /**
     * args reach only the listener; each target lambda captures its own arguments, so the two
     * lists must be kept in step by hand.
     */
    private void run(String name, Runnable toClient, Runnable fallback, Object... args) {
        CallbackRunner.run(listener, () -> (client != null ? toClient : fallback).run(), name, args);
    }

    /**
     * runForResult returns Object, so the type is restored by an unchecked cast. For the boolean
     * callbacks below, a client or fallback yielding a null Boolean makes the caller throw
     * NullPointerException when the result is unboxed.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String name, Supplier<T> toClient, Supplier<T> fallback, Object... args) {
        return (T) CallbackRunner.runForResult(listener, () -> (client != null ? toClient : fallback).get(), name, args);
    }

    /**
     * No args are passed, so the listener receives an empty array.
     */
    public Bitmap getDefaultVideoPoster(Supplier<Bitmap> fallback) {
        return get("getDefaultVideoPoster", () -> client.getDefaultVideoPoster(), fallback);
    }

    public View getVideoLoadingProgressView(Supplier<View> fallback) {
        return get("getVideoLoadingProgressView", () -> client.getVideoLoadingProgressView(), fallback);
    }

    /**
     * The same callback object goes to the client and is reported as the single argument.
     */
    public void getVisitedHistory(ValueCallback<String[]> callback, Runnable fallback) {
        run("getVisitedHistory", () -> client.getVisitedHistory(callback), fallback, callback);
    }

    public void onCloseWindow(WebView window, Runnable fallback) {
        run("onCloseWindow", () -> client.onCloseWindow(window), fallback, window);
    }

    /**
     * Both onConsoleMessage overloads report under one name; the listener tells them apart only by
     * argument count: three here, with lineNumber autoboxed (12 arrives as Integer 12), and one in
     * the ConsoleMessage form.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceID, Runnable fallback) {
        run("onConsoleMessage", () -> client.onConsoleMessage(message, lineNumber, sourceID), fallback, message, lineNumber, sourceID);
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage, Supplier<Boolean> fallback) {
        return get("onConsoleMessage", () -> client.onConsoleMessage(consoleMessage), fallback, consoleMessage);
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg, Supplier<Boolean> fallback) {
        return get("onCreateWindow", () -> client.onCreateWindow(view, isDialog, isUserGesture, resultMsg), fallback, view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * The three long values are autoboxed into the args array as Long.
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater, Runnable fallback) {
        run("onExceededDatabaseQuota", () -> client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedSize, totalQuota, quotaUpdater), fallback, url, databaseIdentifier, quota, estimatedSize, totalQuota, quotaUpdater);
    }

    public void onGeolocationPermissionsHidePrompt(Runnable fallback) {
        run("onGeolocationPermissionsHidePrompt", () -> client.onGeolocationPermissionsHidePrompt(), fallback);
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback, Runnable fallback) {
        run("onGeolocationPermissionsShowPrompt", () -> client.onGeolocationPermissionsShowPrompt(origin, callback), fallback, origin, callback);
    }

    public void onHideCustomView(Runnable fallback) {
        run("onHideCustomView", () -> client.onHideCustomView(), fallback);
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result, Supplier<Boolean> fallback) {
        return get("onJsAlert", () -> client.onJsAlert(view, url, message, result), fallback, view, url, message, result);
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result, Supplier<Boolean> fallback) {
        return get("onJsBeforeUnload", () -> client.onJsBeforeUnload(view, url, message, result), fallback, view, url, message, result);
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result, Supplier<Boolean> fallback) {
        return get("onJsConfirm", () -> client.onJsConfirm(view, url, message, result), fallback, view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result, Supplier<Boolean> fallback) {
        return get("onJsPrompt", () -> client.onJsPrompt(view, url, message, defaultValue, result), fallback, view, url, message, defaultValue, result);
    }

    /**
     * Reports with an empty argument array, like the other parameterless callbacks.
     */
    public boolean onJsTimeout(Supplier<Boolean> fallback) {
        return get("onJsTimeout", () -> client.onJsTimeout(), fallback);
    }

    public void onPermissionRequest(PermissionRequest request, Runnable fallback) {
        run("onPermissionRequest", () -> client.onPermissionRequest(request), fallback, request);
    }

    public void onPermissionRequestCanceled(PermissionRequest request, Runnable fallback) {
        run("onPermissionRequestCanceled", () -> client.onPermissionRequestCanceled(request), fallback, request);
    }

    public void onProgressChanged(WebView view, int newProgress, Runnable fallback) {
        run("onProgressChanged", () -> client.onProgressChanged(view, newProgress), fallback, view, newProgress);
    }

    public void onReceivedIcon(WebView view, Bitmap icon, Runnable fallback) {
        run("onReceivedIcon", () -> client.onReceivedIcon(view, icon), fallback, view, icon);
    }

    public void onReceivedTitle(WebView view, String title, Runnable fallback) {
        run("onReceivedTitle", () -> client.onReceivedTitle(view, title), fallback, view, title);
    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed, Runnable fallback) {
        run("onReceivedTouchIconUrl", () -> client.onReceivedTouchIconUrl(view, url, precomposed), fallback, view, url, precomposed);
    }

    public void onRequestFocus(WebView view, Runnable fallback) {
        run("onRequestFocus", () -> client.onRequestFocus(view), fallback, view);
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, Runnable fallback) {
        run("onShowCustomView", () -> client.onShowCustomView(view, callback), fallback, view, callback);
    }

    /**
     * Shares the name onShowCustomView with the two-argument form; the extra requestedOrientation
     * gives the listener three arguments instead of two.
     */
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback, Runnable fallback) {
        run("onShowCustomView", () -> client.onShowCustomView(view, requestedOrientation, callback), fallback, view, requestedOrientation, callback);
    }

    /**
     * The client's boolean comes back autoboxed through runForResult and is unboxed here.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params, Supplier<Boolean> fallback) {
        return get("onShowFileChooser", () -> client.onShowFileChooser(view, callback, params), fallback, view, callback, params);
    }
}
