package app.media

import androidx.camera.core.Preview
import app.camera.CameraSession
import app.handler.answerMessage
import messaging.MessageHandler
import session.CameraSession as Reply
import webview.InstanceManager

/** The Preview channels; kind is the channel's index in setUpPreviewChannels. */
class PreviewHandler(
    @JvmField val session: CameraSession,
    @JvmField val kind: Int,
) : MessageHandler {

    override fun handleMessage(message: Any?, reply: Reply?) {
        val args = message as List<Any?>
        answerMessage(reply) {
            if (kind == 0) {
                val preview = Preview((args.getOrNull(1) as Long? ?: 0L).toInt())
                (session.api.instanceManager as InstanceManager).addInstance(args[0] as Long, preview)
                return@answerMessage null
            }
            val preview = args[0] as Preview
            when (kind) {
                // A new surface gets the next texture id; Dart shows the preview on that texture.
                1 -> session.nextTextureId++.also { preview.surfaceId = it }
                2 -> { preview.surfaceId = null; null }
                3 -> preview.resolution?.let { listOf(it.width.toLong(), it.height.toLong()) }
                4 -> { preview.targetRotation = (args[1] as Long).toInt(); null }
                else -> preview.handlesCropAndRotation
            }
        }
    }
}
