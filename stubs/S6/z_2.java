// Stand-in for the obfuscated HTTP client: built from y_2, whose fields it keeps under the same letters.
package S6;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

public final class z_2 {
    // a proxy, b_3 proxy selector, c/d interceptors, e listener factory, f follow redirects,
    // g connect and h_2 read timeouts (ms).
    public final Proxy a;
    public final ProxySelector b_3;
    public final List<w_2> c;
    public final List<w_2> d;
    public final p_2 e;
    public final boolean f;
    public final int g;
    public final int h_2;
    public final Object i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;

    public z_2(y_2 builder) {
        a = builder.a;
        b_3 = builder.b_3;
        c = List.copyOf(builder.c_3);
        d = List.copyOf(builder.d);
        e = builder.e;
        f = builder.f;
        g = builder.g;
        h_2 = builder.h_2;
        i = builder.i; j = builder.j; k = builder.k; l = builder.l; m = builder.m; n = builder.n;
        o = builder.o; p = builder.p; q = builder.q; r = builder.r; s = builder.s; t = builder.t;
        u = builder.u; v = builder.v; w = builder.w; x = builder.x; y = builder.y; z = builder.z;
    }

    public d_2 newCall(C_2 request) {
        return new W6.i_2(this, request);
    }
}
