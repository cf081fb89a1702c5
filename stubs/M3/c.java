// Stand-in for the obfuscated HTTP client's headers (and headers builder): g sets, e() reads all.
package M3;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class c {
    // Name and value pairs in order; a name may repeat (as a response's Set-Cookie does).
    public final List<String[]> pairs = new ArrayList<>();

    public c() {
    }

    public c(c other) {
        for (String[] pair : other.pairs) {
            pairs.add(pair.clone());
        }
    }

    public void add(String name, String value) {
        pairs.add(new String[] {name, value});
    }

    /** Sets name to value, dropping its earlier values. */
    public c g(String name, String value) {
        pairs.removeIf(pair -> pair[0].equalsIgnoreCase(name));
        add(name, value);
        return this;
    }

    /** The last value of name, or null. */
    public String get(String name) {
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (pairs.get(i)[0].equalsIgnoreCase(name)) {
                return pairs.get(i)[1];
            }
        }
        return null;
    }

    /** Every header by name (case-insensitive); repeated values joined with ",". */
    public TreeMap<String, String> e() {
        TreeMap<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String[] pair : pairs) {
            map.merge(pair[0], pair[1], (a, b) -> a + "," + b);
        }
        return map;
    }
}
