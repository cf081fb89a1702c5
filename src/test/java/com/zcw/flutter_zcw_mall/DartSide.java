package com.zcw.flutter_zcw_mall;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** Plays the Dart side on a messenger: sends calls and messages, refers to instances by Ref. */
public final class DartSide extends StandardMessageCodec {
    /** An instance shared with the host, by its identifier. */
    public static final class Ref {
        public final long id;

        public Ref(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Ref && ((Ref) other).id == id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Ref(" + id + ")";
        }
    }

    public final BinaryMessenger messenger;

    public DartSide(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /** A method call on a method channel; the decoded reply, or null when not implemented. */
    public Object call(String channel, String method, Object arguments) {
        return send(channel, Arrays.asList(method, arguments));
    }

    /** A message on a channel; the decoded reply (the host answers before send returns). */
    public Object send(String channel, Object message) {
        Object[] reply = {"no reply"};
        messenger.send(channel, encodeMessage(message), bytes -> reply[0] = decodeMessage(bytes));
        return reply[0];
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof Ref) {
            stream.write(128);
            writeLong(stream, ((Ref) value).id);
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        return (type & 0xff) == 128 ? new Ref(buffer.getLong()) : super.readValueOfType(type, buffer);
    }
}
