// Stand-in for the obfuscated library's task that runs once a future succeeds.
package W;

public interface j_2 extends Runnable {
}
