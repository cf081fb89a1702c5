// Stand-in for the obfuscated track selector's selection criteria, built from the selector and its parameters.
package u1;

public final class d_2 {
    public final o_2 a;
    public final i_2 b;

    public d_2(o_2 a, i_2 b) {
        this.a = a;
        this.b = b;
    }
}
