package app.core;

import functions.Callback;

/** Receives a pigeon call's result; kind 11 (JavaScriptChannel.postMessage) only keeps it. */
public final class ReplyHolder implements Callback {
    public final int kind;
    public Object result;

    public ReplyHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        this.result = result;
        return null;
    }
}
