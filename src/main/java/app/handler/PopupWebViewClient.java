/*
 * Intercepts every navigation in a popup WebView and redirects it to the parent WebView, letting
 * the owner's webViewClient decide first.
 */
package app.handler;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PopupWebViewClient extends WebViewClient {
    public final WebView webView;
    public final PopupChromeClient owner;

    public PopupWebViewClient(PopupChromeClient popupChromeClient, WebView webView) {
        this.owner = popupChromeClient;
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebViewClient webViewClient = this.owner.webViewClient;
        WebView parentView = this.webView;
        // If the owner's client, given the parent view, declines the URL, the parent loads it;
        // returning true stops the popup from loading it itself.
        if (!webViewClient.shouldOverrideUrlLoading(parentView, webResourceRequest)) {
            parentView.loadUrl(webResourceRequest.getUrl().toString());
        }
        return true;
    }
}
