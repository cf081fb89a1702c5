// Stand-in for the obfuscated track selector's item for one track of a group (the viewport form: h is "within the viewport").
package u1;

import U0.S_2;

public final class n_2 {
    public final int a;
    public final S_2 b;
    public final int c;
    public final i_2 d;
    public final int e;
    public final String f;
    public final int g;
    public final boolean h;

    public n_2(int a, S_2 b, int c, i_2 d, int e, String f, int g, boolean h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
