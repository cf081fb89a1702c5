/*
 * Acts either as a deferred WebChromeClient callback or as a forwarder of stored event data to a
 * listener; the constructor used decides what target, first and second hold. With the
 * five-argument constructor, call runs show-custom-view or console-message on CallChromeClient for
 * kinds 0 and 1, and on AltCallChromeClient for 2 and above. The four-argument constructor fixes
 * kind at 4 and stores an accessor and two values, which accept passes with number to the object
 * it receives.
 */
package app.webview.callbacks;

import android.view.View;
import android.webkit.WebChromeClient;

import com.tordenix.rum.capture.webview.instrumentation.AltCallChromeClient;
import com.tordenix.rum.capture.webview.instrumentation.CallbackRunner;
import com.tordenix.rum.capture.webview.instrumentation.CallChromeClient;

import r1.G_2;
import r1.t_2;

public final class ViewCallbackTask
        implements CallbackRunner.Step,
        X0.f_2 {
    // Selects which call runs; 4 marks the listener form.
    public final int kind;
    public final Object target;
    public final Object first;
    public final int number;
    public final Object second;

    // Forwards the stored event data to the given listener.
    @Override
    public void accept(Object accepted) {
        // The accessor's a and b are read each time accept runs, not copied at construction.
        g1.e_2 accessor = (g1.e_2) this.target;
        ((G_2) accepted).A(accessor.a, accessor.b, (t_2) this.first, (o1.g_2) this.second, this.number);
    }

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                CallChromeClient.wrappedOnShowCustomView((CallChromeClient) this.target, (View) this.first, this.number, (WebChromeClient.CustomViewCallback) this.second);
                return;
            case 1:
                CallChromeClient.wrappedOnConsoleMessage((CallChromeClient) this.target, (String) this.first, this.number, (String) this.second);
                return;
            case 2:
                AltCallChromeClient.wrappedOnShowCustomView((AltCallChromeClient) this.target, (View) this.first, this.number, (WebChromeClient.CustomViewCallback) this.second);
                return;
            // Kind 3 and every other unlisted value, including the listener form's 4, take this
            // branch.
            default:
                AltCallChromeClient.wrappedOnConsoleMessage((AltCallChromeClient) this.target, (String) this.first, this.number, (String) this.second);
                return;
        }
    }

    public ViewCallbackTask(g1.e_2 accessor, t_2 first, o1.g_2 second, int number) {
        this.kind = 4;
        this.target = accessor;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    /**
     * first and second must match kind: a View and a CustomViewCallback for 0 and 2, two Strings
     * for 1 and 3.
     */
    public ViewCallbackTask(WebChromeClient client, Object first, int number, Object second, int kind) {
        this.kind = kind;
        this.target = client;
        this.first = first;
        this.number = number;
        this.second = second;
    }
}
