// Stand-in for the obfuscated image library's loader-factory interface: builds a loader for a registry.
package E3;

public interface s_2 {
    r_2 n(x_2 input);
}
