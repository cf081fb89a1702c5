// Stand-in for the obfuscated HTTP client's request: url a, method b, headers c, body d.
package S6;

import M3.c;

public final class C_2 {
    public final u_2 a;
    public final String b;
    public final c c;
    public final byte[] d;

    public C_2(u_2 url, String method, c headers, byte[] body) {
        a = url;
        b = method;
        c = new c(headers);
        d = body;
    }

    /** The header's value, or null. */
    public String a(String name) {
        return c.get(name);
    }

    /** A builder holding a copy of this request. */
    public B_2 b() {
        return new B_2(this);
    }
}
