package app.core

/** A request registered with a tracker; a retained one stays registered when its callback ends. */
class TrackedRequest(val retained: Boolean)
