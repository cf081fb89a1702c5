// Stand-in for the obfuscated immutable-list library's list class: only its builder factory is called.
package C4;

public abstract class L_2 {
    public static <E> I_2<E> j() {
        return new I_2<>();
    }
}
