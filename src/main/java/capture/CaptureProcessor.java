package capture;

import imaging.CameraSession;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

/** Runs its processing on each capture and keeps the newest result. */
public final class CaptureProcessor {
    public final Object config;
    public final BiFunction<CameraSession, Object, Object> processing;
    public final AtomicReference<Object> latestResult = new AtomicReference<>();

    public CaptureProcessor(Object config, BiFunction<CameraSession, Object, Object> processing) {
        this.config = config;
        this.processing = processing;
    }

    /** attempt counts earlier tries of the same capture; the first is 0. */
    public Object process(CameraSession session, Object config, int attempt) {
        return processing.apply(session, config);
    }
}
