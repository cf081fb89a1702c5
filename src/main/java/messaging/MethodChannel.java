/*
 * Connects a named BinaryMessenger channel to a ChannelCallHandler. setMethodCallHandler registers
 * one message handler under the channel name. For each message it decodes the payload with the
 * standard codec and builds a ChannelCall from the list's first two elements. It then hands the
 * handler a new ChannelResult whose methods encode the answer and reply to that same message.
 */
package messaging;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A method channel: a call arrives as the list [method, arguments]; success answers [result], an
 * error [code, message, details], and an unknown method an empty reply.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(ChannelCallHandler handler) {
        // A null handler clears the registration for this name, so this channel no longer handles
        // messages.
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            // The payload must be a list of at least two elements; anything else throws
            // ClassCastException or IndexOutOfBoundsException before the handler runs.
            List<?> call = (List<?>) codec.decodeMessage(message);
            handler.onMethodCall(new ChannelCall((String) call.get(0), call.get(1)), new ChannelResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeMessage(Collections.singletonList(result)));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeMessage(Arrays.asList(code, errorMessage, details)));
                }

                @Override
                public void notImplemented() {
                    // A null reply, not an encoded empty list, is how the caller tells an unknown
                    // method from a null success.
                    reply.reply(null);
                }
            });
        });
    }
}
