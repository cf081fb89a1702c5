package app.webview.callbacks;

import android.media.MediaFormat;

import encoder.EncoderCallback;

import java.util.function.Consumer;

/** One call on a listener, selected by kind; 14 gives an encoder callback its output format. */
public final class CallbackTask implements Consumer<Object> {
    public final int kind;
    public final Object value;

    public CallbackTask(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void accept(Object listener) {
        if (kind == 14) {
            ((EncoderCallback) listener).onOutputFormat((MediaFormat) value);
        }
    }
}
