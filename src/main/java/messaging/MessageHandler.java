package messaging;

import session.CameraSession;

/** Handles one decoded message from a channel; reply answers it exactly once. */
public interface MessageHandler {
    void handleMessage(Object message, CameraSession reply);
}
