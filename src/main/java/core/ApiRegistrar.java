package core;

import android.util.Log;

import app.media.PigeonCodec;
import io.flutter.plugin.common.BinaryMessenger;
import webview.InstanceManager;

/** What a plugin's proxy APIs share: the messenger, the instance manager and the codec over it. */
public final class ApiRegistrar {
    public final Object messenger;
    public final Object instanceManager = new InstanceManager();
    private final PigeonCodec codec;

    public ApiRegistrar(BinaryMessenger messenger, int codecKind) {
        this.messenger = messenger;
        this.codec = new PigeonCodec(codecKind, this);
    }

    public PigeonCodec getCodec() {
        return codec;
    }

    /** A call to Dart that failed has no caller to return to: it is logged. */
    public static void handleError(Throwable error) {
        Log.e("PigeonProxyApiRegistrar", error.getClass().getSimpleName() + ", Message: " + error.getMessage(), error);
    }
}
