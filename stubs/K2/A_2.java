// Stand-in for the obfuscated HTTP client's header checks: a checks a name, b a value.
package K2;

/**
 * Rejects an empty name, any name character outside '!' through '~', and any value control
 * character except tab.
 */
public final class A_2 {
    public static void a(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch <= '\u0020' || ch >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) ch + " at " + i + " in header name: " + name);
            }
        }
    }

    public static void b(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if ((ch < '\u0020' && ch != '\t') || ch >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) ch + " at " + i + " in " + name + " value");
            }
        }
    }
}
