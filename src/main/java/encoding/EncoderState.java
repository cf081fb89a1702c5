package encoding;

import android.view.Surface;

import java.util.concurrent.Executor;

import encoder.VideoEncoder;

/** One video encoder session: its encoder, the encoder's input surface and its state (4 ready). */
public final class EncoderState {
    public final Executor executor;
    public final Executor sequentialExecutor;
    public VideoEncoder encoder;
    public Surface surface;
    public int state;

    public EncoderState(Executor executor, Executor sequentialExecutor) {
        this.executor = executor;
        this.sequentialExecutor = sequentialExecutor;
    }
}
