// Stand-in for the obfuscated player library's media source listener: A is its load-event callback.
package r1;

public interface G_2 {
    void A(int windowIndex, Object periodId, t_2 loadEvent, o1.g_2 loadData, int retryCount);
}
