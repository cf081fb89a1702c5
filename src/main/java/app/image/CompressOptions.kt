package app.image

import android.graphics.Bitmap

/** How a frame is compressed: its size, format and quality, and which frame. */
data class CompressOptions(
    val width: Int,
    val height: Int,
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val frame: Long,
)
