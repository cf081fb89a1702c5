// Stand-in for the obfuscated library's default value object.
package R6;

public final class c {
}
