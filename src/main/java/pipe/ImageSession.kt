package pipe

import android.media.Image
import java.util.function.Consumer

/** An image pipeline whose consumer takes each acquired image. */
class ImageSession(@JvmField val imageConsumer: Consumer<Image>)
