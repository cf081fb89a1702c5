// Stand-in for the obfuscated player library's track group: a is the length, d the formats.
package U0;

public final class S_2 {
    public final int a;
    public final r_2[] d;

    public S_2(r_2... d) {
        this.a = d.length;
        this.d = d;
    }
}
