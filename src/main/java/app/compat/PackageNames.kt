package app.compat

import android.content.Context

object PackageNames {
    /** The package name app ops are checked under (API 29+). */
    @JvmStatic
    fun getOpPackageName(context: Context): String = context.opPackageName
}
