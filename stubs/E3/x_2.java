// Stand-in for the obfuscated image library's loader registry that factories are handed.
package E3;

public final class x_2 {
}
