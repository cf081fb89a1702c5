/*
 * The UTF-8 charset used by the byte and string helpers.
 */
package app.text

import java.nio.charset.Charset

object TextEncoding {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8
}
