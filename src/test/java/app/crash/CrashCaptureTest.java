/*
 * Installs the crash capture service under Robolectric and throws an uncaught exception on a
 * worker thread. The test checks that the exception is written to a record file in the service's
 * directory and still passed to the handler that was installed before. The same directory then
 * shows how NativeCrashFileFilter picks files by mode. The @After step puts back the original
 * default handler and clears the installed instance, since both are process-wide.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    /**
     * Read when JUnit builds the test instance, before the test installs its own handler.
     */
    final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        CaptureNativeCrashService.installed = null;
    }

    @Test
    public void uncaughtExceptionIsRecordedAndPassedOn() throws Exception {
        List<Object> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CaptureNativeCrashService.installed = null;
        CaptureNativeCrashService service = CaptureNativeCrashService.install(RuntimeEnvironment.getApplication());
        // A second install returns the existing instance instead of making another; clearing
        // installed first makes the first call create a fresh one.
        assertSame(service, CaptureNativeCrashService.install(RuntimeEnvironment.getApplication()));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashExceptionHandler);

        RuntimeException boom = new RuntimeException("boom");
        Thread worker = new Thread(() -> {
            throw boom;
        }, "worker-1");
        worker.start();
        // join() returns only after the thread's uncaught-exception handling has finished, so the
        // file and the list can be checked right away.
        worker.join();

        assertEquals(List.of(boom), passedOn);
        File[] records = service.dir.listFiles(new NativeCrashFileFilter(1));
        assertEquals(1, records.length);
        String text = new String(Files.readAllBytes(records[0].toPath()));
        // The record starts with the thread name, then the exception's toString on the next line.
        assertTrue(text, text.startsWith("worker-1\njava.lang.RuntimeException: boom"));

        // Mode 0 selects the native minidumps, every other mode the records.
        assertTrue(new File(service.dir, "a.dmp").createNewFile());
        assertArrayEquals(new File[] {new File(service.dir, "a.dmp")}, service.dir.listFiles(new NativeCrashFileFilter(0)));
        assertArrayEquals(records, service.dir.listFiles(new NativeCrashFileFilter(-1)));
    }
}
