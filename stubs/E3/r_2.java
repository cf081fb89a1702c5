// Stand-in for the obfuscated image library's model-loader type that factories return.
package E3;

public interface r_2 {
}
