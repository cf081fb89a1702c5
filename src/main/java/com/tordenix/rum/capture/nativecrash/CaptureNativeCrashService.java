package com.tordenix.rum.capture.nativecrash;

import android.content.Context;

import app.crash.CrashExceptionHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records crashes into the SDK's crash folder, one file each, to be reported on a later start. The
 * handler that was the default before {@link #install} still gets every crash after it is recorded.
 */
public final class CaptureNativeCrashService {
    /** The service CrashExceptionHandler records into; null until the RUM SDK starts. */
    public static volatile CaptureNativeCrashService installed;

    public final File dir;
    public final Thread.UncaughtExceptionHandler previous;

    public CaptureNativeCrashService(File dir, Thread.UncaughtExceptionHandler previous) {
        this.dir = dir;
        this.previous = previous;
    }

    /** Called once from the RUM SDK's start: CrashExceptionHandler becomes the default handler. */
    public static synchronized CaptureNativeCrashService install(Context context) {
        if (installed == null) {
            installed = new CaptureNativeCrashService(new File(context.getFilesDir(), "rum_crash"),
                    Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
        }
        return installed;
    }

    public static void recordAndPassOn(Thread thread, Throwable throwable) {
        CaptureNativeCrashService service = installed;
        if (service == null) {
            return;
        }
        // The previous handler runs even when the record cannot be written.
        try {
            writeRecord(service, new CrashRecord(System.currentTimeMillis(), thread, throwable));
        } finally {
            if (service.previous != null) {
                service.previous.uncaughtException(thread, throwable);
            }
        }
    }

    /** Writes one record as {@code <time>.crash}; a failed write is dropped, the process is going down. */
    public static void writeRecord(CaptureNativeCrashService service, CrashRecord record) {
        service.dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(service.dir, record.time + BreakpadInit.RECORD_SUFFIX))) {
            out.write(record.thread + "\n" + record.stack);
        } catch (IOException e) {
            // Nothing else can be done with it here.
        }
    }
}
