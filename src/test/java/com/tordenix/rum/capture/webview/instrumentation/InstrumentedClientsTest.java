/*
 * Runs four WebChromeClient wrappers through every callback: InstrumentedWebChromeClient,
 * InstrumentedChromeClient, CallChromeClient and AltCallChromeClient, each built from a
 * WebChromeClientListener and a wrapped client. The wrapped client logs each call to seen, and the
 * listener logs event names to told and failures to errors; the tests compare those logs and the
 * boolean answers with fixed expectations. Without a wrapped client the answers must match
 * WebChromeClient's defaults. A throwing wrapped client must be reported, then rethrown. The call
 * objects from app.webview.callbacks must route their numeric kinds to particular wrapped
 * callbacks.
 */
package com.tordenix.rum.capture.webview.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

import app.webview.callbacks.AltInstrumentationCall;
import app.webview.callbacks.AltJsResultCall;
import app.webview.callbacks.InstrumentationCall;
import app.webview.callbacks.JsResultCall;
import app.webview.callbacks.PermissionCall;
import app.webview.callbacks.ViewCallbackTask;
import app.webview.callbacks.WebViewCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstrumentedClientsTest {
    /**
     * Names of the wrapped client's callbacks in call order; the two overloads carry a 3 suffix to
     * tell them apart.
     */
    final List<String> seen = new ArrayList<>();
    /**
     * Event names the wrappers hand to the listener; both overloads share one name here, so no 3
     * suffix appears.
     */
    final List<String> told = new ArrayList<>();
    /**
     * Throwables the wrappers report through onChromeError, one per failing callback.
     */
    final List<Throwable> errors = new ArrayList<>();
    /**
     * Built on the Robolectric application context; every callback that takes a view gets this
     * one.
     */
    final WebView view = new WebView(RuntimeEnvironment.getApplication());
    /**
     * Stub with no origin and no resources, passed to both permission callbacks.
     */
    final PermissionRequest request = new PermissionRequest() {
        public Uri getOrigin() { return null; }
        public String[] getResources() { return new String[0]; }
        public void grant(String[] resources) { }
        public void deny() { }
    };
    final WebChromeClientListener listener = new WebChromeClientListener() {
        public void onChromeEvent(String name, Object[] args) { told.add(name); }
        public void onChromeError(String name, Throwable error) { errors.add(error); }
    };

    /** Records every callback; each boolean answer is the opposite of WebChromeClient's default. */
    final WebChromeClient wrapped = new WebChromeClient() {
        // Records the name and answers true, except for onJsTimeout, which answers false, so an
        // answer passed through from here can be told apart from a default one.
        boolean t(String name) { seen.add(name); return !name.equals("onJsTimeout"); }
        public Bitmap getDefaultVideoPoster() { seen.add("getDefaultVideoPoster"); return null; }
        public View getVideoLoadingProgressView() { seen.add("getVideoLoadingProgressView"); return null; }
        public void getVisitedHistory(ValueCallback<String[]> c) { seen.add("getVisitedHistory"); }
        public void onCloseWindow(WebView w) { seen.add("onCloseWindow"); }
        public void onConsoleMessage(String m, int l, String s) { seen.add("onConsoleMessage3"); }
        public boolean onConsoleMessage(ConsoleMessage m) { return t("onConsoleMessage"); }
        public boolean onCreateWindow(WebView v, boolean d, boolean g, Message m) { return t("onCreateWindow"); }
        public void onExceededDatabaseQuota(String u, String d, long q, long e, long tq, WebStorage.QuotaUpdater up) { seen.add("onExceededDatabaseQuota"); }
        public void onGeolocationPermissionsHidePrompt() { seen.add("onGeolocationPermissionsHidePrompt"); }
        public void onGeolocationPermissionsShowPrompt(String o, GeolocationPermissions.Callback c) { seen.add("onGeolocationPermissionsShowPrompt"); }
        public void onHideCustomView() { seen.add("onHideCustomView"); }
        public boolean onJsAlert(WebView v, String u, String m, JsResult r) { return t("onJsAlert"); }
        public boolean onJsBeforeUnload(WebView v, String u, String m, JsResult r) { return t("onJsBeforeUnload"); }
        public boolean onJsConfirm(WebView v, String u, String m, JsResult r) { return t("onJsConfirm"); }
        public boolean onJsPrompt(WebView v, String u, String m, String d, JsPromptResult r) { return t("onJsPrompt"); }
        public boolean onJsTimeout() { return t("onJsTimeout"); }
        public void onPermissionRequest(PermissionRequest r) { seen.add("onPermissionRequest"); }
        public void onPermissionRequestCanceled(PermissionRequest r) { seen.add("onPermissionRequestCanceled"); }
        public void onProgressChanged(WebView v, int p) { seen.add("onProgressChanged"); }
        public void onReceivedIcon(WebView v, Bitmap i) { seen.add("onReceivedIcon"); }
        public void onReceivedTitle(WebView v, String t) { seen.add("onReceivedTitle"); }
        public void onReceivedTouchIconUrl(WebView v, String u, boolean p) { seen.add("onReceivedTouchIconUrl"); }
        public void onRequestFocus(WebView v) { seen.add("onRequestFocus"); }
        public void onShowCustomView(View v, CustomViewCallback c) { seen.add("onShowCustomView"); }
        public void onShowCustomView(View v, int o, CustomViewCallback c) { seen.add("onShowCustomView3"); }
        public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> c, FileChooserParams p) { return t("onShowFileChooser"); }
    };

    /**
     * Expected contents of seen after drive, in the same order drive calls the callbacks.
     */
    static final String ALL = "[getDefaultVideoPoster, getVideoLoadingProgressView, getVisitedHistory, onCloseWindow,"
            + " onConsoleMessage3, onConsoleMessage, onCreateWindow, onExceededDatabaseQuota, onGeolocationPermissionsHidePrompt,"
            + " onGeolocationPermissionsShowPrompt, onHideCustomView, onJsAlert, onJsBeforeUnload, onJsConfirm, onJsPrompt,"
            + " onJsTimeout, onPermissionRequest, onPermissionRequestCanceled, onProgressChanged, onReceivedIcon, onReceivedTitle,"
            + " onReceivedTouchIconUrl, onRequestFocus, onShowCustomView, onShowCustomView3, onShowFileChooser]";

    /** Drives every callback the way WebView would, returning the boolean answers in order. */
    String drive(WebChromeClient c) {
        c.getDefaultVideoPoster();
        c.getVideoLoadingProgressView();
        c.getVisitedHistory(v -> { });
        c.onCloseWindow(view);
        c.onConsoleMessage("m", 1, "s");
        boolean console = c.onConsoleMessage(new ConsoleMessage("m", "s", 1, ConsoleMessage.MessageLevel.LOG));
        boolean window = c.onCreateWindow(view, false, true, null);
        c.onExceededDatabaseQuota("u", "db", 1, 2, 3, q -> { });
        c.onGeolocationPermissionsHidePrompt();
        c.onGeolocationPermissionsShowPrompt("o", (o, a, r) -> { });
        c.onHideCustomView();
        // The eight boolean answers are joined in this order: console, window, alert,
        // beforeUnload, confirm, prompt, timeout, then the file chooser at the end. With the
        // wrapped client this gives true six times, false for onJsTimeout, then true.
        String answers = "" + console + window + c.onJsAlert(view, "u", "m", null) + c.onJsBeforeUnload(view, "u", "m", null)
                + c.onJsConfirm(view, "u", "m", null) + c.onJsPrompt(view, "u", "m", "d", null) + c.onJsTimeout();
        c.onPermissionRequest(request);
        c.onPermissionRequestCanceled(request);
        c.onProgressChanged(view, 50);
        c.onReceivedIcon(view, null);
        c.onReceivedTitle(view, "t");
        c.onReceivedTouchIconUrl(view, "u", true);
        c.onRequestFocus(view);
        c.onShowCustomView(view, () -> { });
        c.onShowCustomView(view, 1, () -> { });
        return answers + c.onShowFileChooser(view, v -> { }, null);
    }

    @Test
    public void everyCallbackReachesTheWrappedClientAndTheListener() {
        // The same listener and wrapped client back all four wrappers, which is why seen and told
        // are cleared before each one.
        WebChromeClient[] clients = {new InstrumentedWebChromeClient(listener, wrapped),
                new InstrumentedChromeClient(listener, wrapped), new CallChromeClient(listener, wrapped),
                new AltCallChromeClient(listener, wrapped)};
        for (WebChromeClient client : clients) {
            seen.clear();
            told.clear();
            // Installed on the view and fetched back, so the callbacks go through whatever
            // getWebChromeClient returns.
            view.setWebChromeClient(client);
            assertEquals("truetruetruetruetruetruefalsetrue", drive(view.getWebChromeClient()));
            assertEquals(ALL, seen.toString());
            // Removing every 3 from ALL gives the listener's names: onConsoleMessage3 becomes
            // onConsoleMessage and onShowCustomView3 becomes onShowCustomView.
            assertEquals(ALL.replace("3", ""), told.toString());
        }
    }

    @Test
    public void withoutAWrappedClientTheDefaultsAnswer() {
        // Kept in its own variable because it is reused for the popup check after the loop.
        InstrumentedChromeClient popups = new InstrumentedChromeClient(listener, null);
        // The first wrapper has neither a listener nor a wrapped client and still answers.
        WebChromeClient[] clients = {new InstrumentedWebChromeClient(null, null), popups,
                new CallChromeClient(listener, null), new AltCallChromeClient(listener, null)};
        for (WebChromeClient client : clients) {
            // WebChromeClient's defaults: false for each boolean callback except onJsTimeout,
            // which answers true.
            assertEquals("falsefalsefalsefalsefalsefalsetruefalse", drive(client));
        }
        // InstrumentedChromeClient's default is its own popup handling, not WebChromeClient's.
        popups.webViewClient = new android.webkit.WebViewClient();
        // A Message on the main looper whose obj is a transport from view; with a WebViewClient
        // set on the wrapper, onCreateWindow answers true and places a new WebView into that
        // transport.
        Message message = Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()));
        message.obj = view.new WebViewTransport();
        assertTrue(popups.onCreateWindow(view, false, true, message));
        assertTrue(((WebView.WebViewTransport) message.obj).getWebView() != null);
    }

    @Test
    public void aThrowingStepIsReportedAndPassedOn() {
        IllegalStateException boom = new IllegalStateException("boom");
        // Only onJsAlert throws; every other callback keeps WebChromeClient's default.
        WebChromeClient throwing = new WebChromeClient() {
            public boolean onJsAlert(WebView v, String u, String m, JsResult r) { throw boom; }
        };
        for (WebChromeClient client : new WebChromeClient[] {new CallChromeClient(listener, throwing),
                new InstrumentedWebChromeClient(listener, throwing)}) {
            // Each wrapper must rethrow the very same exception instance, not swallow or wrap it.
            try {
                client.onJsAlert(view, "u", "m", null);
                fail();
            } catch (IllegalStateException e) {
                assertSame(boom, e);
            }
        }
        // One report per wrapper, both of the same exception instance.
        assertEquals(List.of(boom, boom), errors);
    }

    @Test
    public void callObjectsFallToTheirDefaultKinds() {
        // f and a are the clients the call objects drive; the last int argument picks which
        // wrapped callback runs.
        CallChromeClient f = new CallChromeClient(listener, wrapped);
        AltCallChromeClient a = new AltCallChromeClient(listener, wrapped);
        // Routing as matched against seen: JsResultCall kind 7 and AltJsResultCall kind -1 both
        // reach onJsConfirm, while kind 0 reaches getVideoLoadingProgressView through
        // InstrumentationCall but onJsTimeout through AltInstrumentationCall.
        new JsResultCall(f, view, "u", "m", null, 7).callForResult();
        new AltJsResultCall(a, view, "u", "m", null, -1).callForResult();
        new InstrumentationCall(f, 0).callForResult();
        new AltInstrumentationCall(a, 0).callForResult();
        // Through call() instead: InstrumentationCall kind 5 and AltInstrumentationCall kind -2
        // both end in onHideCustomView, WebViewCall kind 4 in onRequestFocus, PermissionCall kind
        // 9 in onPermissionRequestCanceled, and ViewCallbackTask kind 8 in the three-argument
        // onConsoleMessage.
        new InstrumentationCall(f, 5).call();
        new AltInstrumentationCall(a, -2).call();
        new WebViewCall(f, view, 4).call();
        new PermissionCall(f, request, 9).call();
        new ViewCallbackTask(a, "m", 1, "s", 8).call();
        assertEquals("[onJsConfirm, onJsConfirm, getVideoLoadingProgressView, onJsTimeout, onHideCustomView,"
                + " onHideCustomView, onRequestFocus, onPermissionRequestCanceled, onConsoleMessage3]", seen.toString());
    }
}
