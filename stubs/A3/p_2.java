// Stand-in for the obfuscated dependency module's provider pair: c_3 supplies the queue, d the clock.
package A3;

public final class p_2 {
    public final Object c_3;
    public final Object d;

    public p_2(Object c_3, Object d) {
        this.c_3 = c_3;
        this.d = d;
    }
}
