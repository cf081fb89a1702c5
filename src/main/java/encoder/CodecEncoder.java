package encoder;

import concurrent.Completer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A MediaCodec encoder. state is ordinal + 1: 1 configured, 2 started, 3 paused, 4 stopping,
 * 5 pending start, 6 pending start paused, 7 pending release, 8 error, 9 released.
 */
public final class CodecEncoder {
    public int state = 1;
    public final String tag;
    public final Object lock = new Object();
    public EncoderCallback callback;
    public Executor callbackExecutor;
    public final Set<OutputBuffer> pendingOutputs = Collections.synchronizedSet(new HashSet<>());
    public final Set<Completer> pendingCompleters = Collections.synchronizedSet(new HashSet<>());

    public CodecEncoder(String tag, EncoderCallback callback, Executor callbackExecutor) {
        this.tag = tag;
        this.callback = callback;
        this.callbackExecutor = callbackExecutor;
    }

    /** Moves to the error state and reports the error on the callback executor. */
    public void notifyError(int code, String message, Throwable cause) {
        EncoderCallback target;
        Executor executor;
        synchronized (lock) {
            state = 8;
            target = callback;
            executor = callbackExecutor;
        }
        executor.execute(() -> target.onError(code, message, cause));
    }
}
