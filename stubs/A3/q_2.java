// Stand-in for the obfuscated scheduling library's event queue type.
package A3;

public final class q_2 {
}
