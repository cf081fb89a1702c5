// Stand-in for the obfuscated camera library's state holder: s is the pending status, I() the
// current one, M() acts on a change.
package G;

import java.util.concurrent.atomic.AtomicReference;

public abstract class i0_2 {
    public final AtomicReference<Object> s = new AtomicReference<>();

    public abstract int I();

    public abstract void M();
}
