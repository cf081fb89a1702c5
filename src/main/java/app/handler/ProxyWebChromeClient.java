package app.handler;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The plugin's WebChromeClient: JavaScript dialogs and the file chooser are answered by Dart
 * through api; popup windows are opened as PopupChromeClient does.
 */
public final class ProxyWebChromeClient extends PopupChromeClient {
    public final WebViewClientApi api;

    // What onShowFileChooser returns: whether this client takes the request and hands the chosen
    // paths to the WebView; when false they are dropped.
    public boolean deliverFileChooserResult;

    public ProxyWebChromeClient(WebViewClientApi api) {
        this.api = api;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        api.onJsConfirm(this, view, url, message, new ConfirmDialogCallback(this, result, 0));
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        api.onJsAlert(this, view, url, message, new ConfirmDialogCallback(this, result, 1));
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        boolean deliver = deliverFileChooserResult;
        api.onShowFileChooser(this, webView, params, new FileChooserCallback(this, deliver, filePathCallback));
        return deliver;
    }
}
