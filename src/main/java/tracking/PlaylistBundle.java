package tracking;

import android.net.Uri;

import app.media2.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** One media playlist: loads it through loader, deferred to executor. */
public final class PlaylistBundle {
    public final Uri uri;
    public final Executor executor;
    public final Consumer<Uri> loader;
    public boolean loadPending;

    public PlaylistBundle(Uri uri, Executor executor, Consumer<Uri> loader) {
        this.uri = uri;
        this.executor = executor;
        this.loader = loader;
    }

    /** A deferred load is queued once; further requests wait for it. */
    public void loadPlaylist(boolean deferred) {
        if (!loadPending) {
            loadPending = true;
            executor.execute(new DispatchRunnable(10, this, uri));
        }
    }

    public void loadPlaylistImmediately(Uri uri) {
        loader.accept(uri);
    }
}
