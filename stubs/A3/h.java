// Stand-in for the obfuscated scheduling library's clock type.
package A3;

public final class h {
}
