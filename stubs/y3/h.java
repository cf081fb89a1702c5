// Stand-in for the obfuscated image library's encoding options.
package y3;

public final class h {
}
