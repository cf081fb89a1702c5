package app.core;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import messaging.MessageHandler;
import messaging.ReplyHandler;

/**
 * A named channel over the messenger whose messages the codec encodes: a handler answers messages
 * from Dart, and send carries a message to Dart and its decoded reply back. taskQueue and flags
 * are kept as given; every handler runs on the messenger's thread.
 */
public final class PigeonChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<Object> codec;
    public final Object taskQueue;
    public final int flags;

    public PigeonChannel(Object messenger, String name, MessageCodec<?> codec) {
        this(messenger, name, codec, null, 0);
    }

    @SuppressWarnings("unchecked")
    public PigeonChannel(Object messenger, String name, MessageCodec<?> codec, Object taskQueue, int flags) {
        this.messenger = (BinaryMessenger) messenger;
        this.name = name;
        this.codec = (MessageCodec<Object>) codec;
        this.taskQueue = taskQueue;
        this.flags = flags;
    }

    public void setMessageHandler(MessageHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) ->
                handler.handleMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer))));
    }

    public void send(Object message, ReplyHandler callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> {
            if (callback != null) {
                callback.handleNewInstance(codec.decodeMessage(reply));
            }
        });
    }
}
