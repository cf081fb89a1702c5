/*
 * Checked exception that pairs either a message or a wrapped exception with the Format of the
 * media being handled.
 */
package app.media2;

import common.Format;

public final class CodecCallbackException extends Exception {
    public final Format info;

    public CodecCallbackException(String message, Format info) {
        super(message);
        this.info = info;
    }

    public CodecCallbackException(Exception e, Format info) {
        super(e);
        this.info = info;
    }
}
