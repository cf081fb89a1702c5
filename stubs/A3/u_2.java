// Stand-in for the obfuscated scheduling library's uploader: four sources, two stores and a clock.
package A3;

import D3.e_2;

public final class u_2 {
    public final e_2 a;
    public final e_2 b;
    public final e_2 c;
    public final e_2 d;
    public final r_2 e;
    public final r_2 f;
    public final h g;

    public u_2(e_2 a, e_2 b, e_2 c, e_2 d, r_2 e, r_2 f, h g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
