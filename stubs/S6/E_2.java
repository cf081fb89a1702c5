// Stand-in for the obfuscated HTTP client's response: request a, code d, headers f, body g.
package S6;

import M3.c;

public final class E_2 {
    public final C_2 a;
    public final int d;
    public final c f;
    public final byte[] g;

    public E_2(C_2 request, int code, c headers, byte[] body) {
        a = request;
        d = code;
        f = headers;
        g = body;
    }

    /** The response header's value, or null. */
    public static String a(E_2 response, String name) {
        return response.f.get(name);
    }
}
