package core;

import app.handler.CallbackResult;
import functions.Callback;

/**
 * Receives the result of a call to Dart whose answer carries no value (kind 13: onScaleChanged):
 * there is nobody to return a failure to, so it is reported; a success needs nothing.
 */
public final class ResultListener implements Callback {
    public final int kind;

    public ResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        CallbackResult callbackResult = (CallbackResult) result;
        if (callbackResult.failed) {
            ApiRegistrar.handleError(callbackResult.error);
        }
        return null;
    }
}
