package app.time;

/** An amount of time in milliseconds. */
public final class TimeValue {
    public final long amount;

    public TimeValue(long amount) {
        this.amount = amount;
    }
}
