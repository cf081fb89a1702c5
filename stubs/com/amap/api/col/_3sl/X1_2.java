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
}
