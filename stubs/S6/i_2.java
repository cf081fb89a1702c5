// Stand-in for the obfuscated HTTP client's connection: the address it reached and its protocol.
package S6;

import java.net.InetSocketAddress;

public final class i_2 {
    public final InetSocketAddress a;
    public final A_2 b;

    public i_2(InetSocketAddress address, A_2 protocol) {
        a = address;
        b = protocol;
    }
}
