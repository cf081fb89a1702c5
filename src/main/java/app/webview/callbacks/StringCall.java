/*
 * Serves two uses through shared fields set by two constructors. The first stores a client,
 * WebView, URL and flag, and call forwards them to the touch-icon wrapped method of the client
 * that kind selects. The second stores a selector, parameters, a score array and the flag, with
 * kind fixed at 2. c then turns one group into a list of e_2 entries that share one d_2 and the
 * group's score.
 */
package app.webview.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.Serializable;

import C4.I_2;
import C4.L_2;
import C4.e0_2;

import U0.S_2;

import u1.d_2;
import u1.e_2;
import u1.i_2;
import u1.l_2;
import u1.o_2;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

public final class StringCall implements CallbackRunner.Step,
        l_2 {
    public final Object target;
    // Selects which call runs; 2 marks the list-building form.
    public final int kind;
    /**
     * Holds a String in the client form and an int[] in the list form. Both are Serializable,
     * which lets one field carry either.
     */
    public final Serializable data;
    public final Object subject;
    public final boolean flag;

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnReceivedTouchIconUrl((CallChromeClient) this.target, (WebView) this.subject, (String) this.data, this.flag);
                return;
            // Any kind but 0, including the list form's 2, takes this branch.
            default:
                AltCallChromeClient.wrappedOnReceivedTouchIconUrl((AltCallChromeClient) this.target, (WebView) this.subject, (String) this.data, this.flag);
                return;
        }
    }

    public StringCall(WebChromeClient client, WebView view, String url, boolean flag, int kind) {
        this.kind = kind;
        this.target = client;
        this.subject = view;
        this.data = url;
        this.flag = flag;
    }

    @Override
    public e0_2 c(int groupIndex, S_2 group, int[] candidate) {
        o_2 selector = (o_2) this.target;
        i_2 parameters = (i_2) this.subject;
        int[] scoreSums = (int[]) this.data;
        // Built once per c call and shared by every entry in the list.
        d_2 criteria = new d_2(selector, parameters);
        // scoreSums must have an element at groupIndex.
        int groupScore = scoreSums[groupIndex];
        I_2 builder = L_2.j();
        for (int i = 0; i < group.a; i++) {
            builder.b(new e_2(groupIndex, group, i, parameters, candidate[i], this.flag, criteria, groupScore));
        }
        return builder.f();
    }

    public StringCall(o_2 selector, i_2 parameters, boolean flag, int[] scoreSums) {
        this.kind = 2;
        this.target = selector;
        this.subject = parameters;
        this.flag = flag;
        this.data = scoreSums;
    }
}
