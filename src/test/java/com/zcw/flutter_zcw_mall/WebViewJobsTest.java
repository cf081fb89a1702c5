/*
 * Exercises the WebView plugin as the app starts it. Each test begins with Dart having created
 * WebView 1 and WebChromeClient 3 and linked them, then calls the host-side view and client
 * callbacks directly, as the engine would. listen installs Dart-side handlers on the same
 * messenger; these log each decoded message into received and answer with a fixed reply. JsResults
 * built by result land in answered when confirmed or cancelled. The checks cover scrolling, error
 * replies, scale changes, dialog and file-chooser answers, popups, JavaScript channels and the
 * WebViewTracker.
 */
package com.zcw.flutter_zcw_mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.handler.PopupChromeClient;
import app.handler.ProxyWebViewClient;
import app.handler.WebViewPigeonHandler;
import com.tordenix.rum.android.sdk.core.RumSdk;
import com.tordenix.rum.capture.webview.instrumentation.InstrumentedChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.WebViewTracker;
import com.zcw.flutter_zcw_mall.DartSide.Ref;
import webview.InstanceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The WebView plugin's jobs from the app's start; the test plays the WebView engine on what Dart created. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {
    static final String WEBVIEW = MainActivityTest.WEBVIEW;
    static final List<Object> OK = MainActivityTest.OK;
    /**
     * Decoded argument lists of every message the host sent to a listened channel, in arrival
     * order.
     */
    final List<Object> received = new ArrayList<>();
    /**
     * Each JsResult that was confirmed or cancelled, since JsResult hands itself to its receiver
     * on either.
     */
    final List<JsResult> answered = new ArrayList<>();
    /**
     * The webview registrar's InstanceManager, used to fetch host objects by the identifiers Dart
     * chose.
     */
    InstanceManager instances;
    DartSide dart;
    WebView view;
    WebChromeClient chrome;

    /** Dart creates WebView 1 and sets its chrome client 3 on it. */
    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        instances = (InstanceManager) activity.webViewRegistrar.instanceManager;
        dart = new DartSide(activity.getFlutterEngine().getDartExecutor());
        assertEquals(OK, send("WebView.pigeon_defaultConstructor", 1L));
        assertEquals(OK, send("WebChromeClient.pigeon_defaultConstructor", 3L));
        assertEquals(OK, send("WebView.setWebChromeClient", new Ref(1), new Ref(3)));
        view = (WebView) instances.getInstance(1);
        // The chrome client as the view holds it; later callbacks go through this object.
        chrome = view.getWebChromeClient();
    }

    Object send(String channel, Object... args) {
        return dart.send(WEBVIEW + channel, Arrays.asList(args));
    }

    /** Dart listening on a channel: records each message and answers with answer. */
    void listen(String channel, Object... answer) {
        dart.messenger.setMessageHandler(WEBVIEW + channel, (message, reply) -> {
            received.add(dart.decodeMessage(message));
            // The answer is wrapped in a list: one element is a success value, while three
            // elements read as the code, message and details of an error.
            reply.reply(dart.encodeMessage(Arrays.asList(answer)));
        });
    }

    JsResult result() {
        // A real JsResult whose receiver records it in answered once the dialog is confirmed or
        // cancelled.
        return new JsResult(answered::add);
    }

    @Test
    public void dartCreatedWebViewScrolls() {
        Ref web = new Ref(1);
        // scrollTo 10,20 followed by scrollBy 5,-5 leaves the view at 15,15.
        assertEquals(OK, send("View.scrollTo", web, 10L, 20L));
        assertEquals(OK, send("View.scrollBy", web, 5L, -5L));
        assertEquals(List.of(List.of(15L, 15L)), send("View.getScrollPosition", web));
        send("View.setVerticalScrollBarEnabled", web, false);
        send("View.setHorizontalScrollBarEnabled", web, false);
        send("View.setOverScrollMode", web, (long) View.OVER_SCROLL_NEVER);
        assertEquals(OK, send("View.setInsetListenerToSetInsetsToZero", web, List.of()));
        assertFalse(view.isVerticalScrollBarEnabled());
        assertFalse(view.isHorizontalScrollBarEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, view.getOverScrollMode());
    }

    @Test
    public void takenOrUnknownIdentifiersGiveErrorReplies() {
        // Identifier 3 already belongs to the chrome client, so a second registration fails; the
        // unknown Ref 9 and Ref 8 also give three-element error replies.
        assertEquals("IllegalArgumentException", ((List<?>) send("WebViewClient.pigeon_defaultConstructor", 3L)).get(0));
        assertEquals(3, ((List<?>) send("WebView.setWebViewClient", new Ref(1), new Ref(9))).size());
        assertEquals(3, ((List<?>) send("View.scrollTo", new Ref(8), 1L, 1L)).size());
    }

    @Test
    public void scaleChangeGoesToDart() {
        // Dart's answer is null, a plain success.
        listen("WebViewClient.onScaleChanged", (Object) null);
        send("WebViewClient.pigeon_defaultConstructor", 2L);
        assertEquals(OK, send("WebView.setWebViewClient", new Ref(1), new Ref(2)));
        // Reported as client Ref(2), view Ref(1), old scale 1.0 and new scale 2.5, with the floats
        // arriving as doubles.
        view.getWebViewClient().onScaleChanged(view, 1f, 2.5f);
        // A client that Dart does not hold is not sent.
        new ProxyWebViewClient(((ProxyWebViewClient) view.getWebViewClient()).api).onScaleChanged(view, 2.5f, 1f);
        // Idling the main looper runs anything posted there before received is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of(new Ref(2), new Ref(1), 1.0, 2.5)), received);
    }

    @Test
    public void dialogsAndFilesAreAnsweredByDart() {
        listen("WebChromeClient.onJsConfirm", true);
        JsResult yes = result();
        assertTrue(chrome.onJsConfirm(view, "https://a.test/", "Sure?", yes));
        assertTrue(yes.getResult());
        // Dart receives the chrome client, the view, the URL and the message, with each instance
        // as a Ref.
        assertEquals(List.of(new Ref(3), new Ref(1), "https://a.test/", "Sure?"), received.get(0));
        // With the answer false, the same dialog is cancelled rather than confirmed.
        listen("WebChromeClient.onJsConfirm", false);
        JsResult no = result();
        chrome.onJsConfirm(view, "https://a.test/", "Sure?", no);
        assertTrue(shadowOf(no).wasCancelled());
        // An alert is confirmed whatever Dart answers.
        listen("WebChromeClient.onJsAlert", false);
        JsResult alert = result();
        chrome.onJsAlert(view, "https://a.test/", "Hi", alert);
        assertTrue(alert.getResult());

        // Dart answers with URI strings, which the host parses into the Uri array given to the
        // callback.
        listen("WebChromeClient.onShowFileChooser", List.of("file:///sdcard/a.png", "content://media/2"));
        List<Uri[]> chosen = new ArrayList<>();
        // Until Dart sets the synchronous return value to true, the host answers false; across
        // both calls the callback receives the URIs exactly once.
        assertFalse(chrome.onShowFileChooser(view, chosen::add, null));
        assertEquals(OK, send("WebChromeClient.setSynchronousReturnValueForOnShowFileChooser", new Ref(3), true));
        assertTrue(chrome.onShowFileChooser(view, chosen::add, null));
        assertArrayEquals(new Uri[] {Uri.parse("file:///sdcard/a.png"), Uri.parse("content://media/2")}, chosen.get(0));
        assertEquals(1, chosen.size());
    }

    @Test
    public void failedReplyIsLoggedAndLeavesTheDialogOpen() {
        // Three answer elements make an error reply with code bad and message Dart failed; the
        // dialog gets neither a confirm nor a cancel.
        listen("WebChromeClient.onJsConfirm", "bad", "Dart failed", null);
        chrome.onJsConfirm(view, "https://a.test/", "Sure?", result());
        // No Dart handler on the channel is a channel-error.
        chrome.onJsAlert(view, "https://a.test/", "Hi", result());
        assertTrue(answered.isEmpty());
        // Both failures are logged under this tag in order, each as PigeonError with its message.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        assertEquals("PigeonError, Message: Dart failed", logs.get(0).msg);
        assertEquals("PigeonError, Message: Unable to establish connection on channel: "
                + "'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsAlert'.", logs.get(1).msg);
    }

    /**
     * Asks the parent's chrome client for a window through a main-looper Message carrying a
     * transport, and returns the WebView placed in it, or null if none was.
     */
    WebView openPopup(WebView parent) {
        WebView.WebViewTransport transport = parent.new WebViewTransport();
        parent.getWebChromeClient().onCreateWindow(parent, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        return transport.getWebView();
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough for shouldOverrideUrlLoading.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void popupOpensOnceDartSetAWebViewClient() {
        // No WebViewClient is set yet, so no popup opens.
        assertNull(openPopup(view));
        send("WebViewClient.pigeon_defaultConstructor", 2L);
        send("WebView.setWebViewClient", new Ref(1), new Ref(2));
        WebView popup = openPopup(view);
        // The popup's URL loads in the parent, unless the client claims it.
        assertTrue(popup.getWebViewClient().shouldOverrideUrlLoading(popup, request("https://a.test/new")));
        assertEquals("https://a.test/new", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(popup).getLastLoadedUrl());
        ((PopupChromeClient) instances.getInstance(3)).webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        };
        // With chrome client 3's webViewClient claiming every URL, the parent's last loaded URL
        // stays the earlier one.
        popup.getWebViewClient().shouldOverrideUrlLoading(popup, request("https://a.test/other"));
        assertEquals("https://a.test/new", shadowOf(view).getLastLoadedUrl());

        // The WebViewClient set before the chrome client, on a second WebView.
        send("WebView.pigeon_defaultConstructor", 5L);
        send("WebChromeClient.pigeon_defaultConstructor", 6L);
        send("WebView.setWebViewClient", new Ref(5), new Ref(2));
        send("WebView.setWebChromeClient", new Ref(5), new Ref(6));
        // The order of the two setters does not matter for opening a popup.
        assertNotNull(openPopup((WebView) instances.getInstance(5)));
    }

    @Test
    public void javaScriptMessageGoesToDart() {
        listen("JavaScriptChannel.postMessage", (Object) null);
        // Channel 4 carries the name shop, which becomes the JavaScript interface name on WebView
        // 1.
        assertEquals(OK, send("JavaScriptChannel.pigeon_defaultConstructor", 4L, "shop"));
        assertEquals(OK, send("WebView.addJavaScriptChannel", new Ref(1), new Ref(4)));
        ((WebViewPigeonHandler) shadowOf(view).getJavascriptInterface("shop")).postMessage("hi");
        shadowOf(Looper.getMainLooper()).idle();
        // The message reaches Dart as the channel's Ref plus the posted text.
        assertEquals(List.of(List.of(new Ref(4), "hi")), received);
    }

    @Test
    public void trackerKeepsChromeEventsOnceRumStarted() throws Exception {
        // Another test's SDK stays started in this sandbox: back to none.
        Field sdk = RumSdk.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        // The tracker is shared, so events left over from earlier tests are cleared first.
        WebViewTracker tracker = WebViewTracker.getInstance();
        tracker.events.clear();
        listen("WebChromeClient.onJsAlert", (Object) null);
        // Dart's chrome client is the instrumented one; with no SDK running, its callbacks are not
        // recorded.
        assertTrue(chrome instanceof InstrumentedChromeClient);
        chrome.onJsAlert(view, "https://a.test/", "Hi", result());
        assertTrue(tracker.events.isEmpty());

        dart.call(MainActivity.CHANNEL, "startRum", MainActivityTest.rum("ws", "prod"));
        chrome.onJsAlert(view, "https://a.test/", "Hi", result());
        // After startRum the alert is recorded, and Dart still received both alerts.
        assertEquals("onJsAlert", tracker.events.get(0).name);
        assertEquals(2, received.size());
        // A callback that throws is kept as an error and passed on.
        assertThrows(NullPointerException.class, () -> chrome.onCreateWindow(null, false, true, null));
        // The null view makes onCreateWindow throw, and the tracker's newest error names that
        // callback.
        assertEquals("onCreateWindow", tracker.errors.get(tracker.errors.size() - 1).name);
        // The oldest event goes past the bound.
        for (int i = 0; i < WebViewTracker.MAX_EVENTS; i++) {
            // MAX_EVENTS progress events fill the list; with the alert already in it, the count
            // stays at MAX_EVENTS and index 0 is no longer the alert.
            chrome.onProgressChanged(view, i);
        }
        assertEquals(WebViewTracker.MAX_EVENTS, tracker.events.size());
        assertEquals("onProgressChanged", tracker.events.get(0).name);
    }
}
