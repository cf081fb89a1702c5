package app.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.PigeonChannel;
import core.ApiRegistrar;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientsTest {
    private final ApiRegistrar registrar = new ApiRegistrar(new DartExecutor(), 3);
    private final WebViewClientApi api = new WebViewClientApi(registrar);
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    private final ProxyWebChromeClient chrome = new ProxyWebChromeClient(api);
    private final List<Object> received = new ArrayList<>();
    private final List<JsResult> answered = new ArrayList<>();

    { webView.setWebChromeClient(chrome); }

    /** Plays Dart on one channel: records each message and answers with reply. */
    private void dart(String channel, Object... reply) {
        new PigeonChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android." + channel, registrar.getCodec(), null, 0)
                .setMessageHandler((message, answer) -> {
                    received.add(message);
                    answer.reply(Arrays.asList(reply));
                });
    }

    private JsResult confirm() {
        JsResult result = new JsResult(answered::add);
        shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "https://a.test/", "Sure?", result);
        return result;
    }

    @Test
    public void confirmDialogIsAnsweredByDart() {
        dart("WebChromeClient.onJsConfirm", true);
        assertTrue(confirm().getResult());
        assertEquals(Arrays.asList(chrome, webView, "https://a.test/", "Sure?"), received.get(0));
        dart("WebChromeClient.onJsConfirm", false);
        assertTrue(shadowOf(confirm()).wasCancelled());

        // An alert is confirmed whatever Dart answers.
        dart("WebChromeClient.onJsAlert", (Object) null);
        JsResult alert = new JsResult(answered::add);
        assertTrue(chrome.onJsAlert(webView, "https://a.test/", "Hi", alert));
        assertTrue(alert.getResult());
        assertEquals(2, answered.size());
    }

    @Test
    public void failedReplyIsReportedAndLeavesDialogUnanswered() {
        dart("WebChromeClient.onJsConfirm", "bad", "Dart failed", null);
        assertFalse(shadowOf(confirm()).wasCancelled());
        // No Dart handler on the channel is a channel-error.
        chrome.onJsAlert(webView, "https://a.test/", "Hi", new JsResult(answered::add));
        assertTrue(answered.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        assertEquals("PigeonError, Message: Dart failed", logs.get(0).msg);
        assertEquals("PigeonError, Message: Unable to establish connection on channel: "
                + "'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsAlert'.", logs.get(1).msg);
    }

    @Test
    public void chosenPathsComeBackAsUrisInOrderOrAreDropped() {
        dart("WebChromeClient.onShowFileChooser", Arrays.asList("file:///sdcard/a.png", "content://media/2"));
        List<Uri[]> chosen = new ArrayList<>();
        chrome.deliverFileChooserResult = true;
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, null));
        assertArrayEquals(new Uri[] {Uri.parse("file:///sdcard/a.png"), Uri.parse("content://media/2")}, chosen.get(0));
        assertEquals(Arrays.asList(chrome, webView, null), received.get(0));

        chrome.deliverFileChooserResult = false;
        assertFalse(chrome.onShowFileChooser(webView, chosen::add, null));
        assertEquals(2, received.size());
        assertEquals(1, chosen.size());
    }

    @Test
    public void scaleChangeIsSentToDartOnlyForARegisteredClient() {
        dart("WebViewClient.onScaleChanged", (Object) null);
        ProxyWebViewClient client = new ProxyWebViewClient(api);
        webView.setWebViewClient(client);
        ((webview.InstanceManager) registrar.instanceManager).addInstance(7, client);
        shadowOf(webView).getWebViewClient().onScaleChanged(webView, 1f, 2.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(client, webView, 1.0, 2.5), received.get(0));

        ProxyWebViewClient stranger = new ProxyWebViewClient(api);
        stranger.onScaleChanged(webView, 2.5f, 1f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertTrue(ShadowLog.getLogsForTag("PigeonProxyApi").get(0).msg.startsWith("missing-instance-error"));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private WebView openPopup() {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        return transport.getWebView();
    }

    @Test
    public void popupUrlLoadsInTheParentUnlessTheClientClaimsIt() {
        chrome.webViewClient = new ProxyWebViewClient(api);
        WebView popup = openPopup();
        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        assertTrue(popupClient instanceof PopupWebViewClient);
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://a.test/new")));
        assertEquals("https://a.test/new", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(popup).getLastLoadedUrl());

        chrome.webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        };
        WebView claimed = openPopup();
        shadowOf(claimed).getWebViewClient().shouldOverrideUrlLoading(claimed, request("https://a.test/other"));
        assertEquals("https://a.test/new", shadowOf(webView).getLastLoadedUrl());

        // Without a client the window is refused.
        chrome.webViewClient = null;
        Message refused = Message.obtain(new Handler(Looper.getMainLooper()), 0, webView.new WebViewTransport());
        assertFalse(chrome.onCreateWindow(webView, false, true, refused));
    }
}
