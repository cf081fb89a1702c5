/*
 * Wraps WebChromeClient so that every callback WebView makes goes first to a ChromeEventDispatcher
 * built from a listener and an app-supplied client. Each override hands the dispatcher its
 * arguments plus a callback that runs WebChromeClient's own base implementation, so the dispatcher
 * decides what runs and what result reaches WebView. The private super-prefixed methods are those
 * callbacks; because they call super instead of this class's overrides, running one never
 * re-enters the dispatcher. The class keeps no state besides the dispatcher.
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

/// Event instrumentation for {@link WebChromeClient}.
///
public class InstrumentedWebChromeClient extends WebChromeClient implements InstrumentedClient {
    /**
     * Created once in the constructor; being public and final it can be read from outside but not
     * replaced, and every override below routes through it.
     */
    public final ChromeEventDispatcher dispatcher;

    /**
     * The listener and the wrapped client go straight to the dispatcher; this class never calls
     * the wrapped client itself.
     */
    public InstrumentedWebChromeClient(WebChromeClientListener context, WebChromeClient client) {
        dispatcher = new ChromeEventDispatcher(context, client);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // No-argument callbacks pass a method reference to the base proxy; callbacks with
        // arguments pass a lambda that captures them, so the base call sees exactly the arguments
        // WebView supplied.
        return dispatcher.getDefaultVideoPoster(this::superGetDefaultVideoPoster);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return dispatcher.getVideoLoadingProgressView(this::superGetVideoLoadingProgressView);
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The same callback object goes to the dispatcher and into the base-call lambda, so
        // whichever path delivers history uses the caller's callback.
        dispatcher.getVisitedHistory(callback, () -> InstrumentedWebChromeClient.this.superGetVisitedHistory(callback));
    }

    @Override
    public void onCloseWindow(WebView window) {
        dispatcher.onCloseWindow(window, () -> InstrumentedWebChromeClient.this.superOnCloseWindow(window));
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        dispatcher.onConsoleMessage(message, lineNumber, sourceID, () -> InstrumentedWebChromeClient.this.superOnConsoleMessage(message, lineNumber, sourceID));
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // The boolean goes back to WebView as whether a new window is being created; the base
        // implementation returns false.
        return dispatcher.onCreateWindow(view, dialog, userGesture, resultMsg,
                () -> InstrumentedWebChromeClient.this.superOnCreateWindow(view, dialog, userGesture, resultMsg));
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // All six arguments, including the quota updater, are forwarded unchanged to both the
        // dispatcher and the base call.
        dispatcher.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                estimatedSize, totalUsedQuota, quotaUpdater,
                () -> InstrumentedWebChromeClient.this.superOnExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                        estimatedSize, totalUsedQuota, quotaUpdater));
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        dispatcher.onGeolocationPermissionsHidePrompt(InstrumentedWebChromeClient.this::superOnGeolocationPermissionsHidePrompt);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        dispatcher.onGeolocationPermissionsShowPrompt(origin, callback, () -> InstrumentedWebChromeClient.this.superOnGeolocationPermissionsShowPrompt(origin, callback));
    }

    @Override
    public void onHideCustomView() {
        dispatcher.onHideCustomView(InstrumentedWebChromeClient.this::superOnHideCustomView);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The base implementation returns false, which lets WebView show its own alert dialog; a
        // true result instead means the JsResult must be confirmed or cancelled by whoever handled
        // it.
        return dispatcher.onJsAlert(view, url, message, result, () -> InstrumentedWebChromeClient.this.superOnJsAlert(view, url, message, result));
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return dispatcher.onJsBeforeUnload(view, url, message, result,
                () -> InstrumentedWebChromeClient.this.superOnJsBeforeUnload(view, url, message, result));
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return dispatcher.onJsConfirm(view, url, message, result,
                () -> InstrumentedWebChromeClient.this.superOnJsConfirm(view, url, message, result));
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return dispatcher.onJsPrompt(view, url, message, defaultValue, result,
                () -> InstrumentedWebChromeClient.this.superOnJsPrompt(view, url, message, defaultValue, result));
    }

    @Override
    public boolean onJsTimeout() {
        // The base implementation returns true, which lets WebView interrupt the long-running
        // script.
        return dispatcher.onJsTimeout(InstrumentedWebChromeClient.this::superOnJsTimeout);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        dispatcher.onPermissionRequest(request, () -> InstrumentedWebChromeClient.this.superOnPermissionRequest(request));
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        dispatcher.onPermissionRequestCanceled(request, () -> InstrumentedWebChromeClient.this.superOnPermissionRequestCanceled(request));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress arrives from WebView on a 0 to 100 scale and is passed on unchanged.
        dispatcher.onProgressChanged(view, newProgress, () -> InstrumentedWebChromeClient.this.superOnProgressChanged(view, newProgress));
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        dispatcher.onReceivedIcon(view, icon, () -> InstrumentedWebChromeClient.this.superOnReceivedIcon(view, icon));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        dispatcher.onReceivedTitle(view, title, () -> InstrumentedWebChromeClient.this.superOnReceivedTitle(view, title));
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        dispatcher.onReceivedTouchIconUrl(view, url, precomposed, () -> InstrumentedWebChromeClient.this.superOnReceivedTouchIconUrl(view, url, precomposed));
    }

    @Override
    public void onRequestFocus(WebView view) {
        dispatcher.onRequestFocus(view, () -> InstrumentedWebChromeClient.this.superOnRequestFocus(view));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        dispatcher.onShowCustomView(view, callback, () -> InstrumentedWebChromeClient.this.superOnShowCustomView(view, callback));
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
        // When the value reaching WebView is true, WebView expects the file chooser callback to be
        // invoked later, even with null to cancel; the base implementation returns false.
        return dispatcher.onShowFileChooser(view, callback, fileChooserParams,
                () -> InstrumentedWebChromeClient.this.superOnShowFileChooser(view, callback, fileChooserParams));
    }


    // Proxies to allow invoking the original implementation from a lambda.

    private void superOnProgressChanged(WebView view, int newProgress) {
        // super here binds to WebChromeClient's method, not this class's override, so calling a
        // proxy does not loop back into the dispatcher.
        super.onProgressChanged(view, newProgress);
    }

    private void superOnRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    /**
     * The base boolean result is boxed into Boolean for the lambda that the dispatcher receives.
     */
    private Boolean superOnJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    private void superOnHideCustomView() {
        super.onHideCustomView();
    }

    private Boolean superOnJsTimeout() {
        return super.onJsTimeout();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // This overload is separate from the three-argument console override above; each has its
        // own dispatcher entry and its own base proxy.
        return dispatcher.onConsoleMessage(consoleMessage, () -> InstrumentedWebChromeClient.this.superOnConsoleMessageDetailed(consoleMessage));
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The orientation overload has its own proxy, superOnShowCustomViewIndexed, so the base
        // call keeps the requested orientation.
        dispatcher.onShowCustomView(view, requestedOrientation, callback, () -> InstrumentedWebChromeClient.this.superOnShowCustomViewIndexed(view, requestedOrientation, callback));
    }

    private void superOnReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    private Boolean superOnJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    private void superOnGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    private void superOnReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    private void superOnPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    private void superOnReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    private View superGetVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    private void superOnShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    private void superOnShowCustomViewIndexed(View view, int requestedOrientation, CustomViewCallback callback) {
        // Calls the three-argument base onShowCustomView, distinct from the two-argument proxy
        // above.
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    private Boolean superOnCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    private void superOnCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    private Boolean superOnJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    private Boolean superOnJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    private void superOnExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Passes every quota argument to the base method in the order WebView supplied them.
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
    }

    private void superOnGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    private void superOnPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    private void superOnConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    private Boolean superOnConsoleMessageDetailed(ConsoleMessage consoleMessage) {
        // Returns the base result for the ConsoleMessage overload; the proxy for the string
        // overload returns nothing.
        return super.onConsoleMessage(consoleMessage);
    }

    private Bitmap superGetDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    private void superGetVisitedHistory(ValueCallback callback) {
        // The raw ValueCallback parameter accepts the String[] callback from getVisitedHistory
        // without any conversion.
        super.getVisitedHistory(callback);
    }

    private Boolean superOnShowFileChooser(WebView view, ValueCallback callback, FileChooserParams fileChooserParams) {
        // Like the other boolean proxies, the base result is boxed; the raw ValueCallback takes
        // the Uri[] callback unchanged.
        return super.onShowFileChooser(view, callback, fileChooserParams);
    }
}
