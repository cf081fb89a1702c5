// Stand-in for the obfuscated image library's encoder interface: writes data to a file.
package y3;

import java.io.File;

public interface b {
    boolean m(Object data, File target, h options);
}
