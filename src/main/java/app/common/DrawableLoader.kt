package app.common

import android.content.Context
import android.graphics.drawable.Drawable

object DrawableLoader {
    /** The drawable as the context resolves it, with the context's theme. */
    @JvmStatic
    fun load(context: Context, resourceId: Int): Drawable? = context.getDrawable(resourceId)
}
