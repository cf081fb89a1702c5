// Stand-in for the obfuscated HTTP client's URL: host d, port e, full form h_2.
package S6;

import java.net.URI;

public final class u_2 {
    public final String a;
    public final String d;
    public final int e;
    public final String h_2;

    public u_2(String url) {
        URI uri = URI.create(url);
        a = uri.getScheme();
        d = uri.getHost();
        e = uri.getPort() != -1 ? uri.getPort() : "https".equalsIgnoreCase(a) ? 443 : 80;
        h_2 = url;
    }
}
