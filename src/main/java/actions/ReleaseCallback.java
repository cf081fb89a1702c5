package actions;

import encoding.EncoderState;
import functions.ValueConsumer;

/** Acts when a provided surface comes back; kind 5: an encoder session's input surface. */
public final class ReleaseCallback implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ReleaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        // The camera no longer draws into the encoder's surface; the encoder still owns it.
        ((EncoderState) target).surface = null;
    }
}
