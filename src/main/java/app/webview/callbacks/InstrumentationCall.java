package app.webview.callbacks;

import com.tordenix.rum.capture.webview.instrumentation.b;
import com.tordenix.rum.capture.webview.instrumentation.f_2;

/**
 * One kind value maps differently in each method. call treats only 0 specially, while call_2
 * treats 1 and 3 specially, so 0 and 2 both reach q there.
 */
public final class InstrumentationCall implements b.a_2, b.b_2 {
    public final f_2 client;
    // Selects which call runs.
    public final int kind;

    @Override
    public void call() {
        switch (this.kind) {
            case 0:
                f_2.g(this.client);
                return;
            default:
                f_2.y(this.client);
                return;
        }
    }

    @Override
    public Object call_2() {
        switch (this.kind) {
            case 1:
                return f_2.l(this.client);
            case 3:
                return f_2.t(this.client);
            default:
                return f_2.q(this.client);
        }
    }

    public InstrumentationCall(f_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }
}
