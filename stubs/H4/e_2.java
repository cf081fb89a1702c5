// Stand-in for the obfuscated push SDK's received message: a is its message id, b its payload.
package H4;

public final class e_2 {
    public final String a;
    public final String b;

    public e_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
