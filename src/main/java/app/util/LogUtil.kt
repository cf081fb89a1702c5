package app.util

import android.os.Build
import android.util.Log

object LogUtil {
    /** Whether level is logged for tag. */
    fun isLoggable(level: Int, tag: String): Boolean = Log.isLoggable(tag, level)

    /** Tags longer than 23 characters are refused before API 26, so they are cut there. */
    fun truncateTag(tag: String): String =
        if (Build.VERSION.SDK_INT <= 25 && tag.length > 23) tag.substring(0, 23) else tag

    fun log(tag: String, message: String) {
        Log.d(truncateTag(tag), message)
    }
}
