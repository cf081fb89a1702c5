// Stand-in for the obfuscated request tracker: c holds the registered requests.
package D;

import java.util.ArrayList;

public final class z_2 {
    public final ArrayList<Object> c = new ArrayList<>();
}
