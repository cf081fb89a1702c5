// Stand-in for the obfuscated image library's merged model loader, selected by kind; b is its cache.
package E3;

public final class c implements r_2 {
    public final int kind;
    public final Object b;

    public c(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }
}
