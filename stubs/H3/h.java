// Stand-in for the obfuscated image-header parser's end-of-stream exception.
package H3;

import java.io.IOException;

public final class h extends IOException {
    public h() {
        super("Unexpectedly reached end of a file");
    }
}
