package player;

/** The lock the player's internal thread holds while it changes playback state. */
public final class PlayerLock {
}
