// Stand-in for the obfuscated player library's track format: u is the width, v the height (-1 unknown).
package U0;

public final class r_2 {
    public final int u;
    public final int v;

    public r_2(int u, int v) {
        this.u = u;
        this.v = v;
    }
}
