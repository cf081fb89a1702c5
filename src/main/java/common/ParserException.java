package common;

import java.io.IOException;

/** Input that could not be parsed: a malformed RTSP message, session description or header. */
public final class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
