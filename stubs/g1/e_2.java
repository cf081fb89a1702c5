// Stand-in for the obfuscated player library's event dispatcher: the window index and period the events are for.
package g1;

public final class e_2 {
    public final int a;
    public final Object b;

    public e_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
