package encoder;

import android.media.MediaFormat;

import java.util.function.Consumer;

/** What an encoder reports; a task given to dispatch runs against this callback. */
public interface EncoderCallback {
    void onEncodedData(EncodedData data);

    void onOutputFormat(MediaFormat format);

    void onError(int code, String message, Throwable cause);

    default void dispatch(Consumer<Object> task) {
        task.accept(this);
    }
}
