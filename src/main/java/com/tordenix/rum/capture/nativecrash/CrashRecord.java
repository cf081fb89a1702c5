package com.tordenix.rum.capture.nativecrash;

import java.io.PrintWriter;
import java.io.StringWriter;

/** One crash as the RUM SDK records it: when, on which thread, and the throwable's stack. */
public final class CrashRecord {
    public final long time;
    public final String thread;
    public final String stack;

    public CrashRecord(long time, Thread thread, Throwable throwable) {
        this.time = time;
        this.thread = thread.getName();
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        this.stack = out.toString();
    }
}
