// Stand-in for the obfuscated HTTP client's interceptor.
package S6;

import java.io.IOException;

public interface w_2 {
    E_2 intercept(v_2 chain) throws IOException;
}
