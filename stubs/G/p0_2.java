// Stand-in for the obfuscated camera library's closeable session, closed when its future fails.
package G;

public interface p0_2 extends AutoCloseable {
    @Override
    void close();
}
