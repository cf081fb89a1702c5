// Stand-in for the obfuscated HTTP client's request builder: headers builder c, a() builds.
package S6;

import M3.c;

public final class B_2 {
    public final u_2 url;
    public final String method;
    public final byte[] body;
    public final c c;

    B_2(C_2 request) {
        url = request.a;
        method = request.b;
        body = request.d;
        c = new c(request.c);
    }

    public C_2 a() {
        return new C_2(url, method, c, body);
    }
}
