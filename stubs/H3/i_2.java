// Stand-in for the obfuscated image-header parser's byte reader interface.
package H3;

import java.io.IOException;

public interface i_2 {
    short e() throws IOException;

    int c() throws IOException;

    int f(int length, byte[] buffer) throws IOException;

    long skip(long n) throws IOException;
}
