// Stand-in for the obfuscated library's seven-provider holder; TypedWrapper reads a..g.
package l;

public final class T0_2 {
    public final Object a;
    public final Object b;
    public final Object c_3;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public T0_2(Object a, Object b, Object c_3, Object d, Object e, Object f, Object g) {
        this.a = a;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
