package tasks;

import encoder.CodecCallback;

/** Deferred work, selected by kind; 13 marks a codec callback as reset. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((CodecCallback) target).codecReset = true;
        }
    }
}
