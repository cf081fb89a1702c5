/*
 * Maps one value to another; both input and output may be null.
 */
package mapping

interface Mapper {
    fun apply(input: Any?): Any?
}
