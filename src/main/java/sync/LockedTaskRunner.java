package sync;

/** Runs tasks on the worker's thread under the guard's lock. */
public final class LockedTaskRunner {
    public final Object worker;
    public final Object guard;

    public LockedTaskRunner(Object worker, Object guard) {
        this.worker = worker;
        this.guard = guard;
    }
}
