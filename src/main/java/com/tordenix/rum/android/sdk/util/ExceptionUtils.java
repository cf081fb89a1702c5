package com.tordenix.rum.android.sdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
    public static String getStackTraceString(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** The message, or the exception's class and nothing else when it has none. */
    public static String getMessage(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
