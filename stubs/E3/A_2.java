// Stand-in for the obfuscated image library's model cache; a holds its capacity in entries.
package E3;

public final class A_2 {
    public final int a;

    public A_2(int a) {
        this.a = a;
    }
}
