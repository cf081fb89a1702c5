/*
 * Wraps a WebView chrome client so that each callback is handed to a ChromeEventDispatcher built
 * from a listener and a wrapped WebChromeClient. Every override passes its arguments on unchanged,
 * plus a lambda that calls the inherited PopupChromeClient implementation only if it is run.
 * Methods with results return whatever the dispatcher returns, so the dispatcher decides the
 * outcome the WebView sees. The only state is the dispatcher field, which is fixed in the
 * constructor.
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

import com.tordenix.rum.android.sdk.instrumentation.InstrumentedClient;

import app.handler.PopupChromeClient;

/**
 * Routes every chrome client callback through the dispatcher, which receives
 * the default (superclass) behaviour as a fallback.
 */
public final class InstrumentedChromeClient
        extends PopupChromeClient
        implements InstrumentedClient {

    /**
     * Set once in the constructor and used by every override. It is the dispatcher, not the
     * WebChromeClient parameter of the same name.
     */
    public final ChromeEventDispatcher delegate;

    public InstrumentedChromeClient(WebChromeClientListener webChromeClientListener,
                                    WebChromeClient delegate) {
        // The constructor parameter named delegate hides this field, so this.delegate is needed on
        // the left side. The delegate on the right is the WebChromeClient argument.
        this.delegate = new ChromeEventDispatcher(webChromeClientListener, delegate);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // In a lambda, super refers to this class's superclass, so the lambda reaches
        // PopupChromeClient's version rather than recursing into this override.
        return delegate.getDefaultVideoPoster(() -> super.getDefaultVideoPoster());
    }

    @Override
    public View getVideoLoadingProgressView() {
        return delegate.getVideoLoadingProgressView(() -> super.getVideoLoadingProgressView());
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The same callback object goes to both the dispatcher and the fallback. If both ended up
        // using it, it could be invoked twice.
        delegate.getVisitedHistory(callback, () -> super.getVisitedHistory(callback));
    }

    @Override
    public void onCloseWindow(WebView window) {
        delegate.onCloseWindow(window, () -> super.onCloseWindow(window));
    }

    @Override
    public void onConsoleMessage(String message,
                                 int lineNumber,
                                 String sourceID) {
        // Older three-argument console overload with no return value. It is routed separately from
        // the ConsoleMessage overload at the end of the class, so each one reaches the dispatcher
        // only through its own method.
        delegate.onConsoleMessage(message, lineNumber, sourceID,
                () -> super.onConsoleMessage(message, lineNumber, sourceID));
    }

    @Override
    public boolean onCreateWindow(WebView view,
                                  boolean isDialog,
                                  boolean isUserGesture,
                                  Message resultMsg) {
        // The boolean result comes straight from the dispatcher. A true result tells WebView that
        // the client takes charge of resultMsg for the new window.
        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg,
                () -> super.onCreateWindow(view, isDialog, isUserGesture, resultMsg));
    }

    @Override
    public void onExceededDatabaseQuota(String url,
                                        String databaseIdentifier,
                                        long currentQuota,
                                        long estimatedSize,
                                        long totalQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        // All six arguments are captured unchanged, including the long quota values. This lets the
        // fallback see exactly what WebView reported.
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                totalQuota, quotaUpdater,
                () -> super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                        estimatedSize, totalQuota, quotaUpdater));
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        delegate.onGeolocationPermissionsHidePrompt(() -> super.onGeolocationPermissionsHidePrompt());
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // origin and callback go to the dispatcher and to the deferred superclass call alike.
        // Whichever path answers the prompt does so through this callback.
        delegate.onGeolocationPermissionsShowPrompt(origin, callback,
                () -> super.onGeolocationPermissionsShowPrompt(origin, callback));
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView(() -> super.onHideCustomView());
    }

    @Override
    public boolean onJsAlert(WebView view,
                             String url,
                             String message,
                             JsResult jsResult) {
        // For JavaScript dialogs, a true result means the client handles the dialog and must
        // confirm or cancel jsResult itself. A false result lets WebView show its own dialog.
        return delegate.onJsAlert(view, url, message, jsResult,
                () -> super.onJsAlert(view, url, message, jsResult));
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url,
                                    String message, JsResult result) {
        return delegate.onJsBeforeUnload(view, url, message, result,
                () -> super.onJsBeforeUnload(view, url, message, result));
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, JsResult result) {
        return delegate.onJsConfirm(view, url, message, result,
                () -> super.onJsConfirm(view, url, message, result));
    }

    @Override
    public boolean onJsPrompt(WebView view,
                              String url,
                              String message,
                              String defaultValue,
                              JsPromptResult result) {
        // defaultValue is passed through as given, including null.
        return delegate.onJsPrompt(view, url, message, defaultValue, result,
                () -> super.onJsPrompt(view, url, message, defaultValue, result));
    }

    @Override
    public boolean onJsTimeout() {
        return delegate.onJsTimeout(() -> super.onJsTimeout());
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The request object is shared with the fallback. The path that runs decides whether the
        // request is granted or denied.
        delegate.onPermissionRequest(request, () -> super.onPermissionRequest(request));
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        delegate.onPermissionRequestCanceled(request, () -> super.onPermissionRequestCanceled(request));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress is forwarded as WebView supplied it, without clamping or conversion.
        delegate.onProgressChanged(view, newProgress, () -> super.onProgressChanged(view, newProgress));
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        delegate.onReceivedIcon(view, icon, () -> super.onReceivedIcon(view, icon));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(view, title, () -> super.onReceivedTitle(view, title));
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        // precomposed is passed through alongside the icon URL.
        delegate.onReceivedTouchIconUrl(view, url, precomposed,
                () -> super.onReceivedTouchIconUrl(view, url, precomposed));
    }

    @Override
    public void onRequestFocus(WebView view) {
        delegate.onRequestFocus(view, () -> super.onRequestFocus(view));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        delegate.onShowCustomView(view, callback, () -> super.onShowCustomView(view, callback));
    }

    /**
     * Overload carrying requestedOrientation. It goes to its own dispatcher method, separate from
     * the two-argument form above.
     */
    @Override
    public void onShowCustomView(View view,
                                 int requestedOrientation,
                                 WebChromeClient.CustomViewCallback callback) {
        delegate.onShowCustomView(view, requestedOrientation, callback,
                () -> super.onShowCustomView(view, requestedOrientation, callback));
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The boolean result reaches WebView unchanged. If it is true, filePathCallback is
        // expected to receive a value later.
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams,
                () -> super.onShowFileChooser(webView, filePathCallback, fileChooserParams));
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Newer console overload that takes a ConsoleMessage. Its boolean result from the
        // dispatcher is returned as is.
        return delegate.onConsoleMessage(consoleMessage, () -> super.onConsoleMessage(consoleMessage));
    }
}
