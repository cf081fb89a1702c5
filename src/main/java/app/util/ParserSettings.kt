package app.util

/** Settings a JSON parse runs under; one global set. */
class ParserSettings private constructor() {
    companion object {
        @JvmField
        val global = ParserSettings()
    }
}
