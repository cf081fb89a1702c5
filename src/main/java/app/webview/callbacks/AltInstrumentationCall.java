package app.webview.callbacks;

import com.tordenix.rum.capture.webview.instrumentation.a_2;
import com.tordenix.rum.capture.webview.instrumentation.b;

/**
 * kind maps differently in each method. call treats only 0 specially, while call_2 treats 1 and 2
 * specially, so 0 and 3 both reach u there.
 */
public final class AltInstrumentationCall implements b.a_2, b.b_2 {
    public final a_2 client;
    // Selects which call runs.
    public final int kind;

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                a_2.b(this.client);
                return;
            default:
                a_2.k(this.client);
                return;
        }
    }

    @Override
    public Object call_2() {
        switch (this.kind) {
            case 1:
                return a_2.q(this.client);
            case 2:
                return a_2.p(this.client);
            default:
                return a_2.u(this.client);
        }
    }

    public AltInstrumentationCall(a_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }
}
