// Stand-in for the obfuscated dependency library's lazy supplier interface.
package V3;

public interface a_2 {
    Object g();
}
