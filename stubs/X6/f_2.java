// Stand-in for the obfuscated HTTP client's interceptor chain: call a, request e, b proceeds.
package X6;

import S6.C_2;
import S6.E_2;
import S6.v_2;
import S6.w_2;

import java.io.IOException;
import java.util.List;

public final class f_2 implements v_2 {
    public final W6.i_2 a;
    public final List<w_2> c;
    public final int d;
    public final C_2 e;

    public f_2(W6.i_2 call, List<w_2> interceptors, int index, C_2 request) {
        a = call;
        c = interceptors;
        d = index;
        e = request;
    }

    /** Runs the next interceptor, or after the last one the exchange over the network. */
    public E_2 b(C_2 request) throws IOException {
        if (d < c.size()) {
            return c.get(d).intercept(new f_2(a, c, d + 1, request));
        }
        return a.exchange(request);
    }
}
