// Stand-in for the obfuscated HTTP client's call.
package S6;

import java.io.IOException;

public interface d_2 {
    E_2 execute() throws IOException;
}
