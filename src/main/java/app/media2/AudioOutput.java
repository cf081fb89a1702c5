package app.media2;

/** The player's audio output; routeSession is null until it is routed. */
public final class AudioOutput {
    public AudioRouteSession routeSession;
}
