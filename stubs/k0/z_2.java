// Stand-in for the obfuscated library's keyed table: n looks an entry up by its long key.
package k0;

import java.util.HashMap;
import java.util.Map;

public final class z_2 {
    public final Map<Long, Object> entries = new HashMap<>();

    public Object n(long key) {
        return entries.get(key);
    }
}
