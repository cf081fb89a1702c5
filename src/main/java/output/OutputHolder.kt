package output

/** Where events are written: each output receives every event as (time, bytes). */
class OutputHolder(@JvmField val outputs: Array<MutableList<Pair<Long, ByteArray>>>)
