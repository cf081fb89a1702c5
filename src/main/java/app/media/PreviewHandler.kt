/*
 * Answers the Preview channels from Dart by kind. Kind 0 builds a Preview and registers it under
 * the identifier Dart sends. Kind 1 gives the Preview a surface producer from the texture registry
 * and replies with the producer's id. Kinds 2 to 5 release that producer, report the resolution,
 * set the target rotation, or say whether the producer handles crop and rotation. Kinds 2 and 5
 * read the producer back from the provider that kind 1 installed, so they depend on
 * setSurfaceProvider having run for that Preview.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.Preview
import app.camera.CameraSession
import app.handler.answerMessage
import functions.ValueConsumer
import io.flutter.view.TextureRegistry
import logging.CameraLog
import messaging.MessageHandler
import session.Reply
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
                // A missing or null second argument gives 0; for example, [7] registers Preview(0)
                // under identifier 7.
                val preview = Preview((args.getOrNull(1) as Long? ?: 0L).toInt())
                (session.api.instanceManager as InstanceManager).addInstance(args[0] as Long, preview)
                return@answerMessage null
            }
            // The codec has already turned the type-128 identifier into the registered Preview.
            val preview = args[0] as Preview
            when (kind) {
                // Dart shows the preview on the producer's texture; the camera asks the provider for surfaces on it.
                1 -> session.textureRegistry.createSurfaceProducer().also {
                    // Camera errors for these surfaces are posted to the main looper and logged
                    // under the CXCP tag when CameraLog allows errors.
                    val owner = CameraSurfaceOwner(CameraSurfaceOwner.Host(Handler(Looper.getMainLooper())), ValueConsumer {
                        if (CameraLog.isErrorEnabled()) Log.e("CXCP", it.toString())
                    })
                    preview.surfaceProvider = DispatchingCallback(session, it, owner, 0)
                }.id()
                2 -> producer(preview).release()
                // For a 1920x1080 resolution this replies [1920, 1080]; a null resolution replies
                // null.
                3 -> preview.resolution?.let { listOf(it.width.toLong(), it.height.toLong()) }
                // Dart integers arrive as Long and are narrowed to Int.
                4 -> { preview.targetRotation = (args[1] as Long).toInt(); null }
                else -> producer(preview).handlesCropAndRotation()
            }
        }
    }

    // The producer that setSurfaceProvider gave the Preview's provider.
    private fun producer(preview: Preview) =
        (preview.surfaceProvider as DispatchingCallback).second as TextureRegistry.SurfaceProducer
}
