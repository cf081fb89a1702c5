/*
 * Handles one decoded ChannelCall and answers it through the ChannelResult it is given.
 */
package messaging;

public interface ChannelCallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
