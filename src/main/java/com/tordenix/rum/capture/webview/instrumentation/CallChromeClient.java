/*
 * Wraps an app's WebChromeClient so that each chrome callback overridden here is handed to
 * CallbackRunner along with the listener, the callback's name and its arguments. Most overrides
 * build an app.webview.callbacks or DispatchingCallback call object holding this client, the
 * arguments and a kind number; the step it runs is the matching static wrapped method, which
 * forwards to the stored client. Value-returning callbacks go through runForResult and cast the
 * Object result back to the platform type, and void ones go through run. Three callbacks skip the
 * call objects and pass a lambda on client directly. The kinds used here mostly start at 0, while
 * AltCallChromeClient uses other numbers for the same shared classes.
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

import app.webview.callbacks.FileChooserCall;
import app.webview.callbacks.InstrumentationCall;
import app.webview.callbacks.JsPromptCall;
import app.webview.callbacks.JsResultCall;
import app.webview.callbacks.MessageCall;
import app.webview.callbacks.PermissionCall;
import app.webview.callbacks.QuotaCall;
import app.webview.callbacks.StringCall;
import app.webview.callbacks.ViewCallbackTask;
import app.webview.callbacks.WebViewCall;

import app.media.DispatchingCallback;

import com.tordenix.rum.android.sdk.instrumentation.InstrumentedClient;

/**
 * Instrumented chrome client (kind 0 of the call objects): each callback becomes a call object
 * run by {@link CallbackRunner}, whose step (the static methods below) runs the wrapped client, or a
 * plain WebChromeClient (the platform default) when none is wrapped.
 */
public class CallChromeClient extends WebChromeClient implements InstrumentedClient {
    /**
     * Given to CallbackRunner with every callback; final, so one instance is tied to one listener.
     */
    public final WebChromeClientListener listener;
    /**
     * Read by the steps and lambdas. Because of the fallback in the constructor it is never null.
     */
    public final WebChromeClient client;

    public CallChromeClient(WebChromeClientListener listener, WebChromeClient client) {
        this.listener = listener;
        // A null client gets a plain WebChromeClient, so each callback still has a receiver and
        // returns the platform default, such as false from onJsConfirm.
        this.client = client != null ? client : new WebChromeClient();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The Object from runForResult is cast to Bitmap. A null from the wrapped client stays
        // null through the cast.
        return (Bitmap) CallbackRunner.runForResult(listener, new InstrumentationCall(this, 1), "getDefaultVideoPoster");
    }

    @Override
    public View getVideoLoadingProgressView() {
        return (View) CallbackRunner.runForResult(listener, new InstrumentationCall(this, 2), "getVideoLoadingProgressView");
    }

    @Override
    public boolean onJsTimeout() {
        // Unboxing the returned Boolean requires runForResult to give a non-null value; the same
        // holds for every boolean override here.
        return (Boolean) CallbackRunner.runForResult(listener, new InstrumentationCall(this, 3), "onJsTimeout");
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        // InstrumentationCall uses kinds 0 and 1 for the two void no-argument callbacks and kinds
        // 1 to 3 for the getters, so kind 1 is shared between run and runForResult.
        CallbackRunner.run(listener, new InstrumentationCall(this, 0), "onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onHideCustomView() {
        CallbackRunner.run(listener, new InstrumentationCall(this, 1), "onHideCustomView");
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionCall kind 0 is the request and kind 1 its cancellation. The request object is
        // also passed separately to CallbackRunner after the name.
        CallbackRunner.run(listener, new PermissionCall(this, request, 0), "onPermissionRequest", request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        CallbackRunner.run(listener, new PermissionCall(this, request, 1), "onPermissionRequestCanceled", request);
    }

    @Override
    public void onCloseWindow(WebView window) {
        CallbackRunner.run(listener, new WebViewCall(this, window, 0), "onCloseWindow", window);
    }

    @Override
    public void onRequestFocus(WebView view) {
        CallbackRunner.run(listener, new WebViewCall(this, view, 1), "onRequestFocus", view);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // JsResultCall kinds 0, 1 and 2 map onto onJsAlert, onJsBeforeUnload and onJsConfirm,
        // which take identical parameters.
        return (Boolean) CallbackRunner.runForResult(listener, new JsResultCall(this, view, url, message, result, 0), "onJsAlert", view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return (Boolean) CallbackRunner.runForResult(listener, new JsResultCall(this, view, url, message, result, 1), "onJsBeforeUnload", view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return (Boolean) CallbackRunner.runForResult(listener, new JsResultCall(this, view, url, message, result, 2), "onJsConfirm", view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Kind 0 here; AltCallChromeClient builds the same JsPromptCall with kind 1. The same
        // split holds for MessageCall, QuotaCall, StringCall and FileChooserCall below.
        return (Boolean) CallbackRunner.runForResult(listener, new JsPromptCall(this, view, url, message, defaultValue, result, 0), "onJsPrompt", view, url, message, defaultValue, result);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return (Boolean) CallbackRunner.runForResult(listener, new MessageCall(this, view, isDialog, isUserGesture, resultMsg, 0), "onCreateWindow", view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        CallbackRunner.run(listener, new QuotaCall(this, url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater, 0), "onExceededDatabaseQuota", url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        CallbackRunner.run(listener, new StringCall(this, view, url, precomposed, 0), "onReceivedTouchIconUrl", view, url, precomposed);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return (Boolean) CallbackRunner.runForResult(listener, new FileChooserCall(this, view, callback, params, 0), "onShowFileChooser", view, callback, params);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // ViewCallbackTask carries both this onShowCustomView, as kind 0, and the string-and-line
        // onConsoleMessage, as kind 1, through overloaded constructors.
        CallbackRunner.run(listener, new ViewCallbackTask(this, view, requestedOrientation, callback, 0), "onShowCustomView", view, requestedOrientation, callback);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        CallbackRunner.run(listener, new ViewCallbackTask(this, message, lineNumber, sourceID, 1), "onConsoleMessage", message, lineNumber, sourceID);
    }

    // The next four run as app.media.DispatchingCallback kinds 2 to 5.

    @Override
    public void onReceivedTitle(WebView view, String title) {
        CallbackRunner.run(listener, new DispatchingCallback(this, view, title, 2), "onReceivedTitle", view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        CallbackRunner.run(listener, new DispatchingCallback(this, origin, callback, 3), "onGeolocationPermissionsShowPrompt", origin, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        CallbackRunner.run(listener, new DispatchingCallback(this, view, callback, 4), "onShowCustomView", view, callback);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        CallbackRunner.run(listener, new DispatchingCallback(this, view, icon, 5), "onReceivedIcon", view, icon);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Here and in the next two overrides a lambda calls client directly, so these callbacks
        // have no static step and no call-object kind.
        CallbackRunner.run(listener, () -> client.onProgressChanged(view, newProgress), "onProgressChanged", view, newProgress);
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        CallbackRunner.run(listener, () -> client.getVisitedHistory(callback), "getVisitedHistory", callback);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The lambda's boolean is boxed into runForResult's Object and unboxed again after the
        // cast.
        return (Boolean) CallbackRunner.runForResult(listener, () -> client.onConsoleMessage(consoleMessage), "onConsoleMessage", consoleMessage);
    }

    // The steps: one callback each, on the wrapped client.

    public static void wrappedOnConsoleMessage(CallChromeClient c, String message, int lineNumber, String sourceID) {
        // The steps are static and receive the instrumented client as c, so they reach the wrapped
        // client only through c.client. This step serves the string-and-line console callback
        // only.
        c.client.onConsoleMessage(message, lineNumber, sourceID);
    }

    public static void wrappedOnPermissionRequestCanceled(CallChromeClient c, PermissionRequest request) {
        c.client.onPermissionRequestCanceled(request);
    }

    public static void wrappedOnShowCustomView(CallChromeClient c, View view, int requestedOrientation, CustomViewCallback callback) {
        // This is the orientation-carrying onShowCustomView step; the two-argument overload has
        // its own step further down.
        c.client.onShowCustomView(view, requestedOrientation, callback);
    }

    public static boolean wrappedOnJsConfirm(CallChromeClient c, WebView view, String url, String message, JsResult result) {
        return c.client.onJsConfirm(view, url, message, result);
    }

    public static void wrappedOnPermissionRequest(CallChromeClient c, PermissionRequest request) {
        c.client.onPermissionRequest(request);
    }

    public static void wrappedOnGeolocationPermissionsHidePrompt(CallChromeClient c) {
        c.client.onGeolocationPermissionsHidePrompt();
    }

    public static void wrappedOnExceededDatabaseQuota(CallChromeClient c, String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        c.client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    public static void wrappedOnCloseWindow(CallChromeClient c, WebView window) {
        c.client.onCloseWindow(window);
    }

    public static void wrappedOnReceivedTitle(CallChromeClient c, WebView view, String title) {
        c.client.onReceivedTitle(view, title);
    }

    public static boolean wrappedOnJsAlert(CallChromeClient c, WebView view, String url, String message, JsResult result) {
        return c.client.onJsAlert(view, url, message, result);
    }

    public static Bitmap wrappedGetDefaultVideoPoster(CallChromeClient c) {
        return c.client.getDefaultVideoPoster();
    }

    public static void wrappedOnGeolocationPermissionsShowPrompt(CallChromeClient c, String origin, GeolocationPermissions.Callback callback) {
        c.client.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public static void wrappedOnShowCustomView(CallChromeClient c, View view, CustomViewCallback callback) {
        // This is the two-argument onShowCustomView step, kept apart from the orientation overload
        // above by its parameter list.
        c.client.onShowCustomView(view, callback);
    }

    public static boolean wrappedOnJsPrompt(CallChromeClient c, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return c.client.onJsPrompt(view, url, message, defaultValue, result);
    }

    public static void wrappedOnReceivedTouchIconUrl(CallChromeClient c, WebView view, String url, boolean precomposed) {
        c.client.onReceivedTouchIconUrl(view, url, precomposed);
    }

    public static View wrappedGetVideoLoadingProgressView(CallChromeClient c) {
        return c.client.getVideoLoadingProgressView();
    }

    public static boolean wrappedOnCreateWindow(CallChromeClient c, WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Whatever the client answers for the new window is returned unchanged.
        return c.client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    public static boolean wrappedOnJsTimeout(CallChromeClient c) {
        return c.client.onJsTimeout();
    }

    public static boolean wrappedOnJsBeforeUnload(CallChromeClient c, WebView view, String url, String message, JsResult result) {
        return c.client.onJsBeforeUnload(view, url, message, result);
    }

    public static void wrappedOnRequestFocus(CallChromeClient c, WebView view) {
        c.client.onRequestFocus(view);
    }

    public static void wrappedOnReceivedIcon(CallChromeClient c, WebView view, Bitmap icon) {
        c.client.onReceivedIcon(view, icon);
    }

    public static void wrappedOnHideCustomView(CallChromeClient c) {
        c.client.onHideCustomView();
    }

    public static boolean wrappedOnShowFileChooser(CallChromeClient c, WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // The file-chooser callback and params go to the client untouched, so invoking the
        // callback later is up to that client alone.
        return c.client.onShowFileChooser(view, callback, params);
    }
}
