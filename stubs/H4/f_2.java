// Stand-in for the obfuscated push SDK's task: a is set once completed, c is the result, d the
// exception, b the lock; e holds the listeners run on completion.
package H4;

import java.util.ArrayList;

public final class f_2 {
    public final Object b = new Object();
    public final ArrayList<Runnable> e = new ArrayList<>();
    public boolean a;
    public Object c;
    public Exception d;

    /** Whether the task completed with a result. */
    public boolean d() {
        synchronized (b) {
            return a && d == null;
        }
    }

    public Object c() {
        synchronized (b) {
            return c;
        }
    }

    /** Runs the completion listeners; the completer calls it once. */
    public void a() {
        for (Runnable listener : new ArrayList<>(e)) {
            listener.run();
        }
    }
}
