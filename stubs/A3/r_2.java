// Stand-in for the obfuscated scheduling library's backend store type.
package A3;

public final class r_2 {
}
