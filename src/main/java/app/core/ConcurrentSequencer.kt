package app.core

/** Orders concurrent creation; TypedWrapper's creation-state holder is built for it. */
class ConcurrentSequencer
