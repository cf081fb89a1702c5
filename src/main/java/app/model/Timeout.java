package app.model;

/** A timeout handed out by TimeoutSettings; the root builds a fresh one per call. */
public final class Timeout {
}
