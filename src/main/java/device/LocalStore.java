package device;

import android.content.Context;
import android.content.SharedPreferences;

/** The plugin's local key-value store, kept in the app's private preferences. */
public final class LocalStore {
    public final SharedPreferences preferences;

    public LocalStore(Context context) {
        this.preferences = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }
}
