package app.core;

import android.app.Activity;
import android.content.Context;

/** The share plugin's context: the attached activity (null when detached) and the app context. */
public final class ShareContext {
    public final Activity activity;
    public final Context context;

    public ShareContext(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
