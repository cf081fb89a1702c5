package player;

/** What a player's listeners hold to reach it. */
public final class PlayerHandle {
    public final PlayerImpl player;

    public PlayerHandle(PlayerImpl player) {
        this.player = player;
    }
}
