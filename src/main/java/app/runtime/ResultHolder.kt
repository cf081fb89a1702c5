package app.runtime

/** Where a preferences read leaves its value. */
class ResultHolder {
    var value: Any? = null
}
