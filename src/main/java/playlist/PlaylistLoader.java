package playlist;

import player.ControllerHolder;

/** Asks the tracker held in controllerHolder to load playlists. */
public final class PlaylistLoader {
    public final ControllerHolder controllerHolder;

    public PlaylistLoader(ControllerHolder controllerHolder) {
        this.controllerHolder = controllerHolder;
    }
}
