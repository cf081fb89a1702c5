// Stand-in for the obfuscated helper class whose statics report pigeon call failures.
package com.amap.api.col._3sl;

import android.util.Log;

import app.handler.PigeonError;
import functions.Callback;
import results.FailureResult;

public final class X1_2 {
    private X1_2() {
    }

    /** Hands error to callback as a failed result. */
    public static void p(Throwable error, String typeName, Callback callback) {
        callback.invoke(new FailureResult(error));
    }

    /** Builds a PigeonError and hands it to callback as a failed result. */
    public static void s(String code, String message, String details, String typeName, Callback callback) {
        p(new PigeonError(code, message, details), typeName, callback);
    }

    /** Builds a failed result for a callback that cannot be made; it is logged. */
    public static FailureResult r(String code, String message, String details) {
        Log.w("PigeonProxyApi", code + ": " + message);
        return new FailureResult(new PigeonError(code, message, details));
    }

    // Encoder states by their value (ordinal + 1; 0 is none).
    private static final String[] STATE_NAMES = {"null", "CONFIGURED", "STARTED", "PAUSED", "STOPPING",
        "PENDING_START", "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"};

    /** An encoder state's name; a value outside the states gives the number. */
    public static String A(int state) {
        return state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : String.valueOf(state);
    }

    /** Appends first, middle, second, tail. */
    public static StringBuilder t(StringBuilder builder, int first, String middle, int second, String tail) {
        return builder.append(first).append(middle).append(second).append(tail);
    }
}
