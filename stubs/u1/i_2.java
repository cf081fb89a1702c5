// Stand-in for the obfuscated track selector's parameters: e and f the viewport size, h whether its orientation may change.
package u1;

public final class i_2 {
    public final int e;
    public final int f;
    public final boolean h;

    public i_2(int e, int f, boolean h) {
        this.e = e;
        this.f = f;
        this.h = h;
    }
}
