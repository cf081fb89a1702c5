// Stand-in for the obfuscated library's context-bound holder: the context, a mode and a flag.
package C3;

import android.content.Context;

public final class e_2 {
    public final Context a;
    public final int b;
    public final boolean c;

    public e_2(Context a, int b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
