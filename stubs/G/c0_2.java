// Stand-in for the obfuscated camera library's closeable capture session, closed when its future fails.
package G;

public interface c0_2 extends AutoCloseable {
    @Override
    void close();
}
