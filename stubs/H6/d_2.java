// Stand-in for the obfuscated lazy-creation holder: b is its state, swapped atomically through a.
package H6;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class d_2 {
    public static final AtomicReferenceFieldUpdater<d_2, Object> a =
            AtomicReferenceFieldUpdater.newUpdater(d_2.class, Object.class, "b");

    public volatile Object b;

    public d_2(Object b) {
        this.b = b;
    }
}
