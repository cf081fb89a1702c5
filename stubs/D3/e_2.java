// Stand-in for the obfuscated scheduling library's event source type.
package D3;

public final class e_2 {
}
