package mapping

interface Mapper {
    fun apply(p0: Any?): Any?
}
