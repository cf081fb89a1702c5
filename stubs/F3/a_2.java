// Stand-in for the obfuscated image library's loader that wraps the factory that built it.
package F3;

import E3.r_2;

public final class a_2 implements r_2 {
    public final Object a;

    public a_2(Object a) {
        this.a = a;
    }
}
