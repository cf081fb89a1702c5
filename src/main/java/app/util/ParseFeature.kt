package app.util

/** Features a single JSON parse may add; no call adds one. */
enum class ParseFeature
