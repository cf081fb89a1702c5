// Stand-in for the obfuscated player library's utility class: only its ceiling division is called.
package X0;

public final class G_2 {
    private G_2() {
    }

    public static int g(int numerator, int denominator) {
        return -Math.floorDiv(-numerator, denominator);
    }
}
