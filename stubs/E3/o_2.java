// Stand-in for the obfuscated image library's timed holder; a is its timeout in milliseconds.
package E3;

public final class o_2 {
    public final long a;

    public o_2(long a) {
        this.a = a;
    }
}
