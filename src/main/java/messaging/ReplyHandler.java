package messaging;

/** Receives the decoded reply to a message sent on a channel (null when nobody answered). */
public interface ReplyHandler {
    void handleNewInstance(Object reply);
}
