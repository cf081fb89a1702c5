/*
 * Handles WebView requests for a new window by creating a popup WebView whose navigations are
 * routed through PopupWebViewClient, then handing it back through the message's WebViewTransport.
 */
package app.handler;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupChromeClient extends WebChromeClient {
    public WebViewClient webViewClient;

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        WebView popupView = new WebView(webView.getContext());
        // With no webViewClient set the request is refused by returning false.
        if (this.webViewClient == null) {
            return false;
        }
        PopupWebViewClient webViewClient = new PopupWebViewClient(this, webView);
        popupView.setWebViewClient(webViewClient);
        ((WebView.WebViewTransport) message.obj).setWebView(popupView);
        message.sendToTarget();
        return true;
    }
}
