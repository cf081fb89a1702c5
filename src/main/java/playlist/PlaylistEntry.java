package playlist;

import android.net.Uri;

/** A playlist named by a multivariant playlist. */
public final class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
