package playlist;

import android.net.Uri;

import java.util.HashMap;

import tracking.PlaylistBundle;

/** Tracks the media playlists of a stream, one bundle per playlist URI. */
public final class PlaylistTracker {
    public final PlaylistState playlistState = new PlaylistState();

    public static final class PlaylistState {
        public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
    }
}
