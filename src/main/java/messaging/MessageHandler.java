package messaging;

import session.Reply;

/** Handles one decoded message from a channel; reply answers it exactly once. */
public interface MessageHandler {
    void handleMessage(Object message, Reply reply);
}
