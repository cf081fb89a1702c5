// Stand-in for the obfuscated track selector's item for one track of a group (the criteria form).
package u1;

import U0.S_2;

public final class e_2 {
    public final int a;
    public final S_2 b;
    public final int c;
    public final i_2 d;
    public final int e;
    public final boolean f;
    public final d_2 g;
    public final int h;

    public e_2(int a, S_2 b, int c, i_2 d, int e, boolean f, d_2 g, int h) {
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
