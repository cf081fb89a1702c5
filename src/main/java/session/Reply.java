package session;

/** The reply to one channel message: the handler hands its answer here. */
public interface Reply {
    void reply(Object reply);
}
