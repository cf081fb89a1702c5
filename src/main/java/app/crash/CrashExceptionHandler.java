/*
 * Installs as an uncaught-exception handler that forwards each thread and throwable it receives to
 * CaptureNativeCrashService.recordAndPassOn.
 */
package app.crash;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    public CrashExceptionHandler() {
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CaptureNativeCrashService.recordAndPassOn(thread, th);
    }
}
