// Stand-in for the obfuscated HTTP client's builder: interceptors c_3 and d, listener factory e.
package S6;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

public final class y_2 {
    public Proxy a;
    public ProxySelector b_3;
    public final List<w_2> c_3 = new ArrayList<>();
    public final List<w_2> d = new ArrayList<>();
    public p_2 e = call -> new q_2() {};
    public boolean f = true;
    public int g = 10_000;
    public int h_2 = 10_000;
    // Settings this stand-in carries from builder to client but does not use.
    public Object i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
}
