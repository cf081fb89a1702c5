/*
 * Collects static helpers in its companion object for byte framing, rotation math, display and
 * drawable lookup, compression-option parsing, JSON conversion and Pigeon handler registration,
 * while subclasses supply writeChunk and decodeRecord. The only shared state is useThemedDrawable,
 * which getThemedDrawable reads before taking the themed path and clears once that path fails to
 * link. Drawable loading runs from getThemedDrawable into getDrawableWithTheme and then
 * DrawableLoader, with fallbacks on failure. parseJsonMap builds on toJson and wrapMessage on
 * wrapWithHeader; both framing helpers write a 4-byte total length and the first 4 UTF-8 bytes of
 * a name before the payload.
 */
package app.tls

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Parcelable
import android.view.Display
import android.view.Surface
import androidx.datastore.preferences.protobuf.C_2
import app.common.DrawableLoader
import app.core.PigeonChannel as MessageChannel
import app.handler.ViewApi
import app.handler.ViewHandler
import app.image.CompressOptions
import app.json.JsonCodec
import com.google.gson.reflect.TypeToken as TypeHolder
import app.media.PigeonCodec as FallbackCodec
import app.media.ResolutionStrategyApi
import app.media.ResolutionStrategyHandler
import io.flutter.plugin.common.BinaryMessenger as ChannelMessenger
import app.util.LogUtil
import app.util.ParseFeature
import app.util.ParserSettings
import app.view.ThemedContextWrapper
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

abstract class MessageCodecUtils {

    abstract fun writeChunk(
        tag: String,
        bytes: ByteArray,
        i: Int,
        i2: Int
    ): Int

    @Throws(C_2::class)
    abstract fun decodeRecord(
        offset: Int,
        length: Int,
        byteArray: ByteArray
    ): String

    companion object {
        /**
         * 是否按主题加载 drawable；遇到 NoClassDefFoundError 后置为 false
         */
        @Volatile
        var useThemedDrawable: Boolean = true

        /**
         * 合并若干 [ByteBuffer] 为一个新的 [ByteBuffer]（翻转后可读）
         */
        fun concatBuffers(vararg buffers: ByteBuffer): ByteBuffer {
            // Only the unread part of each buffer counts: buffers with 3 and 5 bytes remaining
            // give an 8-byte result.
            val totalBytes = buffers.sumOf { it.remaining() }
            return ByteBuffer.allocate(totalBytes).apply {
                // Sources are copied in argument order, and each put moves that source's position
                // to its limit, so callers must rewind a source before reading it again.
                buffers.forEach { this.put(it) }
                (this as Buffer).flip()
            }
        }

        fun checkToIndex(index: Int, size: Int) {
            // An index equal to size passes because it is treated as an exclusive end: size 5
            // accepts index 5 and rejects 6. Only the upper bound is tested here.
            if (index > size) {
                throw IndexOutOfBoundsException("toIndex ($index) is greater than size ($size).")
            }
        }

        fun supportsHdr(context: Context): Boolean {
            val displayManager =
                context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
            // A missing display service or default display falls through to false, and so does an
            // HDR display whose supported types lack Dolby Vision.
            if (display?.isHdr == true) {
                val hdrCapabilities = display.hdrCapabilities
                if (hdrCapabilities != null) {
                    return hdrCapabilities.supportedHdrTypes.any { it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION }
                }
            }
            return false
        }

        fun parseCompressOptions(flutterData: Map<String, Any?>): CompressOptions {
            // Each key must be present and hold an Int; a missing key or another type makes the
            // cast throw.
            val width = flutterData["width"] as Int
            val height = flutterData["height"] as Int
            val formatValue = flutterData["format"] as Int
            val quality = flutterData["quality"] as Int
            val frame = (flutterData["frame"] as Int).toLong()
            // Only 0 selects JPEG; every other value, such as 1 or 2, selects PNG.
            val format = if (formatValue == 0) {
                Bitmap.CompressFormat.JPEG
            } else {
                Bitmap.CompressFormat.PNG
            }
            return CompressOptions(
                width,
                height,
                format,
                quality,
                frame,
            )
        }

        fun getThemedDrawable(
            appContext: Context,
            themeContext: Context,
            resourceId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                // While the flag holds, the themed path runs first; any result it returns, null
                // included, is final.
                if (useThemedDrawable) return getDrawableWithTheme(themeContext, resourceId, theme)
            } catch (e: NoClassDefFoundError) {
                // A missing class disables the themed path for all later calls, and this call
                // falls through to the plain lookup below.
                useThemedDrawable = false
            } catch (e: IllegalStateException) {
                // getDrawableWithTheme throws IllegalStateException from its wrapper guards; for a
                // theme context from another package the drawable is loaded through that context's
                // own getDrawable, otherwise the exception propagates.
                if (appContext.packageName != themeContext.packageName) return themeContext.getDrawable(resourceId)
                throw e
            } catch (ignore: Resources.NotFoundException) {
            }
            // Reached after the themed path is off, after a NoClassDefFoundError, or after a
            // NotFoundException; the given theme wins over the context's own, and the lookup here
            // may throw NotFoundException again.
            val usedTheme = theme ?: themeContext.theme
            return themeContext.resources.getDrawable(resourceId, usedTheme)
        }

        /**
         * 计算相对图像旋转角度，结果范围 0-359°
         */
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean,
        ): Int {
            // Opposite facing subtracts: source 90, dest 270 gives (90 - 270 + 360) % 360 = 180.
            // Otherwise the angles add: source 270, dest 180 gives 450 % 360 = 90.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // Loggability is checked first, so the message string is built only when it will be
            // written.
            if (LogUtil.isLoggable(2, LogUtil.truncateTag("CameraOrientationUtil"))) {
                LogUtil.log(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: " +
                            "destRotationDegrees=$destRotationDegrees, " +
                            "sourceRotationDegrees=$sourceRotationDegrees, " +
                            "isOppositeFacing=$isOppositeFacing, " +
                            "result=$result"
                )
            }
            return result
        }

        fun getDrawableWithTheme(
            context: Context,
            resourceId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            // With no theme the context is used as is; otherwise a new wrapper carries the theme
            // and a configuration copied from it.
            val themedContext = if (theme == null) {
                context
            } else {
                ThemedContextWrapper(context).also {
                    it.assignedTheme = theme
                    val configuration = theme.resources.configuration
                    // These guards throw IllegalStateException, which getThemedDrawable catches
                    // and handles by package.
                    if (it.cachedResources != null) {
                        throw IllegalStateException("getResources() or getAssets() has already been called")
                    }
                    if (it.overrideConfiguration != null) {
                        throw IllegalStateException("Override configuration has already been set")
                    }
                    // The copy constructor keeps later changes to the theme's configuration from
                    // reaching the wrapper.
                    it.overrideConfiguration = Configuration(configuration)
                }
            }
            return DrawableLoader.load(themedContext, resourceId)
        }

        fun setUpResolutionStrategy(
            binaryMessenger: ChannelMessenger,
            api: ResolutionStrategyApi?,
        ) {
            // One codec is shared by all four channels; FallbackCodec is used only when no api is
            // given.
            val codec = if (api != null) api.registrar.codec else FallbackCodec(0)
            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_defaultConstructor",
                codec
            ).setMessageHandler(
                if (api != null) {
                    // The int picks the api operation for its channel: 0 to 3 follow the four
                    // channel names in order. With a null api, every channel is given a null
                    // handler.
                    ResolutionStrategyHandler(api, 0)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.highestAvailableStrategy",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ResolutionStrategyHandler(api, 1)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.getBoundSize",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ResolutionStrategyHandler(api, 2)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.getFallbackRule",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ResolutionStrategyHandler(api, 3)
                } else {
                    null
                }
            )
        }

        /**
         * 为 View 注册 Pigeon 滚动相关 channel 处理器。
         */
        fun setUpWebViewScroll(
            binaryMessenger: ChannelMessenger,
            api: ViewApi?
        ) {
            // The codec falls back when either the api or its registrar is null; with an api but
            // no registrar, handlers are still set and use the fallback codec.
            val registrar = api?.viewRegistrar
            val codec = if (registrar != null) registrar.codec else FallbackCodec(3)
            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.scrollTo",
                codec
            ).setMessageHandler(
                if (api != null) {
                    // Indices 0 to 6 match the seven scroll channels in the order they are
                    // registered; a null api gives each channel a null handler.
                    ViewHandler(api, 0)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.scrollBy",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 1)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 2)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 3)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 4)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 5)
                } else {
                    null
                }
            )

            MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero",
                codec
            ).setMessageHandler(
                if (api != null) {
                    ViewHandler(api, 6)
                } else {
                    null
                }
            )
        }

        /**
         * Android 屏幕方向常量转换为角度。
         *
         * @return 0、90、180、270，分别对应四个 [Surface] 屏幕方向常量
         * @throws IllegalArgumentException 输入值不合法时抛出
         */
        fun surfaceRotationToDegrees(surfaceRotation: Int): Int {
            // Its result can feed getRelativeImageRotation directly, for example
            // Surface.ROTATION_90 gives 90.
            return when (surfaceRotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> {
                    throw IllegalArgumentException("Unsupported surface rotation: $surfaceRotation")
                }
            }
        }

        fun toJson(data: Any?): String? {
            // A null input and a serializer failure both return null, so callers cannot tell the
            // two apart.
            if (data == null) {
                return null
            }
            try {
                return JsonCodec.toJsonString(data)
            } catch (e: Exception) {
                return null
            }
        }

        fun parseJsonMap(parcelable: Parcelable?): Map<Any?, Any?>? {
            return try {
                // If toJson fails, the json is null and is still handed to the parser.
                val json: String? = toJson(parcelable)
                // The anonymous subclass keeps the full Map<Any?, Any?> type at runtime so the
                // parser knows the target type.
                val typeHolder = object : TypeHolder<Map<Any?, Any?>>() {}
                @Suppress("UNCHECKED_CAST")
                JsonCodec.parseObject(
                    json,
                    typeHolder.type,
                    ParserSettings.global,
                    JsonCodec.defaultParserFeatures,
                    *arrayOf<ParseFeature>()
                ) as Map<Any?, Any?>?
            } catch (e: Exception) {
                // A parse exception yields an empty mutable map rather than null.
                HashMap<Any?, Any?>()
            }
        }

        /**
         * 构建消息 [ByteBuffer]，大端序：
         * | 总长度 (4 bytes) | 名称的前 4 个字节 | 各 buffer 的数据 |
         */
        fun buildMessageBuffer(channelName: String, buffers: MutableList<ByteBuffer>): ByteBuffer {
            // The 8 header bytes are the 4-byte length plus 4 name bytes, and the length field
            // counts them too: payloads of 10 and 6 bytes give 24.
            val totalSize = 8 + buffers.sumOf { it.remaining() }
            return ByteBuffer.allocate(totalSize)
                .apply {
                    putInt(totalSize)
                    // The name must encode to at least 4 UTF-8 bytes, or put throws
                    // IndexOutOfBoundsException; a multibyte character may be split at the fourth
                    // byte.
                    put(channelName.toByteArray(StandardCharsets.UTF_8), 0, 4)
                    buffers.forEach {
                        // Each source buffer is consumed, with its position moved to its limit.
                        put(it)
                    }
                    (this as Buffer).flip()
                }
        }

        /**
         * Encodes the name as UTF-8 so it shares framing with buildMessageBuffer, which takes the
         * same 4-byte rule.
         */
        fun wrapMessage(channelName: String, payload: ByteBuffer): ByteBuffer =
            wrapWithHeader(payload, channelName.toByteArray(StandardCharsets.UTF_8))

        /**
         * 为 [ByteBuffer] 加上头部：| 总长度 (4 bytes) | 名称的前 4 个字节 | 原数据 |
         */
        fun wrapWithHeader(buffer: ByteBuffer, channelName: ByteArray): ByteBuffer =
            ByteBuffer.allocate(
                buffer.remaining() + 8
            )
                .apply {
                    // The remaining count is read again before put consumes the buffer, so it
                    // matches the allocation: a 12-byte payload gives a 20-byte result with 20 in
                    // its length field.
                    putInt(buffer.remaining() + 8)
                    this.put(channelName, 0, 4)
                    // The payload buffer's position ends at its limit after this copy.
                    put(buffer)
                    (this as Buffer).flip()
                }
    }
}
