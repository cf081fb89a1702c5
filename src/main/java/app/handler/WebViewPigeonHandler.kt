/*
 * Adapts one pair of constructor values, a kind number and a target object, to many unrelated
 * callback interfaces. Each interface method casts target to the type it needs and, where several
 * behaviours share a method, lets kind choose among them. So one instance is only usable through
 * the methods that match its target type and kind. It covers several jobs: answering WebView
 * pigeon calls, registering instances and reporting their replies, forwarding JavaScript channel
 * messages to the main thread, passing camera images and encoded events on, starting RUM
 * monitoring from a method call, and queuing async work for a completer.
 */
package app.handler

import C4.L_2
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import app.core.CompletionCallback
import app.media2.DispatchRunnable
import app.media2.PresenceFetcher
import async.Launcher
import async.ResultJob
import async.Task
import audio.AudioSource as AudioInput
import buffers.DataBuffer
import collect.FeatureList
import com.tordenix.rum.AlibabaCloudRum
import com.amap.api.col._3sl.X1_2
import com.zcw.flutter_zcw_mall.MainActivity
import dispatch.EventConsumer
import groups.ItemCount
import imagereader.ImageAvailableListener
import imagereader.ImageReaderSource
import imaging.ResumeListener
import items.CollectionContext
import items.ItemFactory
import items.PhotoInfo
import java.util.Locale
import k0.z_2
import logging.CameraLog
import mapping.Mapper
import messaging.ChannelCall
import messaging.ChannelCallHandler
import messaging.ChannelResult
import messaging.MessageHandler
import messaging.ReplyHandler
import output.OutputHolder
import pipe.FetchTask
import pipe.ImageSession
import concurrent.Completer as i_2
import q0.j_2
import samples.EventWriter
import scope.LaunchScope
import session.Reply
import signal.LifecycleSignal
import views.ViewMatcher
import webview.InstanceManager

/**
 * kind is read only by dispatchEvent, handleNewInstance, handleMessage and runAsync, and each of
 * them has its own numbering. A method that casts target to the wrong type throws
 * ClassCastException at its first cast, before doing any work.
 */
class WebViewPigeonHandler @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    // A JavaScript channel's name: page script reaches the channel under it.
    @JvmField val channelName: String? = null,
) :
    ReplyHandler,
    MessageHandler,
    j_2,
    EventConsumer,
    ViewMatcher,
    Mapper,
    ImageAvailableListener,
    ItemFactory,
    ChannelCallHandler,
    ResumeListener {

    /** Checks if a view matches any of the expected classes. */
    override fun matchesAnyClass(view: View?): Boolean {
        // target must be an Array of Class; an empty array gives false for every view. A null view
        // also gives false, because Class.isInstance(null) is false.
        target as Array<Class<*>>
        return target.any { it.isInstance(view) }
    }



    /** A JavaScript channel's message from page script, on the WebView's thread: sent to Dart from the main thread. */
    @JavascriptInterface
    fun postMessage(message: String) {
        // Each call posts its own runnable to the main looper, which runs posts in order, so
        // messages arrive in the order page script sent them. The first DispatchRunnable argument
        // and this handler are passed through unchanged with the text.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(4, this, message))
    }

    /**
     * The result is whatever target.n returns for the Long; input is used for nothing else.
     */
    override fun apply(input: Any?): Any? {
        target as z_2
        // input must be a non-null Long, otherwise the cast throws.
        return target.n(input as Long)
    }

    override fun dispatchEvent(timeUs: Long, buffer: DataBuffer?) {
        // kind 10 calls consumeEvent and every other kind calls consumeEventData; both write to
        // the same outputs of the OutputHolder target.
        when (kind) {
            10 -> EventWriter.consumeEvent(timeUs, buffer, (target as OutputHolder).outputs)

            else -> EventWriter.consumeEventData(timeUs, buffer, (target as OutputHolder).outputs)
        }
    }

    override fun buildItems(groupIndex: Int, group: ItemCount?, supports: IntArray?): FeatureList {
        target as CollectionContext

        // The builder's contents are fixed once build() is called, so callers get a list they
        // cannot change.
        val immutableList = L_2.j<Any?>()
        // group and supports must be non-null, and supports needs at least group.length entries. A
        // length of 0 yields an empty list.
        for (i in 0..<group!!.length) {
            // Index i pairs with supports[i]. For example, a group of length 3 produces items for
            // indices 0, 1 and 2 with supports[0..2], and any extra supports entries are ignored.
            // A supports array shorter than the group throws ArrayIndexOutOfBoundsException.
            val proto = PhotoInfo(groupIndex, group, i, target, supports!![i])
            immutableList.add(proto)
        }
        return immutableList.build()
    }


    override fun onImageAvailable(reader: ImageReaderSource) {
        target as ImageSession
        try {
            // acquireLatestImage can return null when no new frame is queued; in that case nothing
            // is passed to the consumer.
            val image = reader.acquireLatestImage()
            if (image != null) {
                target.imageConsumer.accept(image)
                return
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException thrown here, from acquiring or from the consumer's accept,
            // is only logged under tag "CXCP", and only when CameraLog error logging is on. Any
            // other exception propagates to the caller.
            if (CameraLog.isErrorEnabled()) Log.e("CXCP", "Failed to acquire latest image")
        }
    }

    // A reply list with more than one element carries an error from the Dart side.
    override fun handleNewInstance(reply: Any?) {
        // kind picks the API name used in errors and in the channel name. kinds 0, 1, 2, 4 and 7
        // read the callback from a CallbackHolder; 5 and every other kind, including 3, read it
        // from ProxyCallbacks and fall under the X509Certificate branch. An error reply needs at
        // least three entries: a reply of ["c","m",null] becomes PigeonError("c","m",null), while
        // a two-entry list throws IndexOutOfBoundsException on reply[2].
        when (kind) {
            0 -> {
                val callback = (target as CallbackHolder).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebResourceResponse", callback
                        )
                    }
                } else {
                    // A reply that is not a List, such as null, means the Dart side never
                    // answered. It is reported as "channel-error" with the full pigeon channel
                    // name and empty details.
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.",
                        "",
                        "WebResourceResponse", callback
                    )
                }
            }

            1 -> {
                val callback = (target as CallbackHolder).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebSettings", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.",
                        "",
                        "WebSettings", callback
                    )
                }
            }
            2 -> {
                val callback = (target as CallbackHolder).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebStorage", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.",
                        "",
                        "WebStorage", callback
                    )
                }
            }
            4 -> {
                val callback = (target as CallbackHolder).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebView", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.",
                        "",
                        "WebView", callback
                    )
                }
            }

            5 -> {
                val callback = (target as ProxyCallbacks).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebViewClient", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.",
                        "",
                        "WebViewClient", callback
                    )
                }
            }
            7 -> {
                val callback = (target as CallbackHolder).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "WebViewPoint", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
                        "",
                        "WebViewPoint", callback
                    )
                }
            }

            else -> {
                // This branch is reached by kind 3 and by any kind number not listed above, so
                // each of them reports under X509Certificate.
                val callback = (target as ProxyCallbacks).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        X1_2.p(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ), "X509Certificate", callback
                        )
                    }
                } else {
                    X1_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                        "",
                        "X509Certificate", callback
                    )
                }
            }
        }
    }



    override fun handleMessage(message: Any?, reply: Reply?) {
        when (kind) {
            3 -> {
                target as ProxyApiImpl
                // The casts of message and args[0] sit outside the try. A message that is not a
                // list, or has a non-Long first entry, therefore throws to the caller instead of
                // being sent back as an error reply.
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    (target.registrar.instanceManager as InstanceManager)
                        .addInstance(identifier, WebStorage.getInstance())
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is PigeonError) {
                        // Errors are flattened into a three-entry list that the Dart side decodes
                        // in order. For example, IllegalArgumentException("x") becomes
                        // ["IllegalArgumentException", "java.lang.IllegalArgumentException: x",
                        // "Cause: null, Stacktrace: ..."], while a success is the one-entry list
                        // [null].
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // reply must be non-null. Exactly one reply goes out per message, whether
                // registration succeeded or failed.
                reply!!.reply(wrapped)

            }
            else -> {
                target as ProxyApiImpl
                val args = message as List<Any?>
                // Every kind other than 3 registers a new DartCreatedInstance wrapping the target
                // under the identifier Dart sent, so each message creates a separate object.
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    (target.registrar.instanceManager as InstanceManager)
                        .addInstance(identifier, DartCreatedInstance(target))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is PigeonError) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // As in kind 3, exactly one reply goes out per message, and reply must be
                // non-null.
                reply!!.reply(wrapped)

            }
        }
    }

    /**
     * Only "startRum" is handled; any other method name gets notImplemented.
     */
    override fun onMethodCall(call: ChannelCall, result: ChannelResult) {
        val context = target as MainActivity
        when (call.method) {
            "startRum" -> {
                // serviceId, workspace and endpoint default to "" when absent, and any empty one
                // skips setup entirely. For example, serviceId "a", workspace "" and endpoint "e"
                // start nothing, yet the caller still gets success(null).
                var serviceId = call.argument("serviceId") as String?
                if (null == serviceId) serviceId = ""
                var workspace = call.argument("workspace") as String?
                if (null == workspace) workspace = ""
                var endpoint = call.argument("endpoint") as String?
                if (endpoint == null) endpoint = ""
                val env = call.argument("environment") as String?
                val channel = call.argument("channel") as String?

                if (serviceId.isNotEmpty() && workspace.isNotEmpty() && endpoint.isNotEmpty()) {
                    val rum = AlibabaCloudRum.withServiceId(serviceId)
                        .withWorkspace(workspace)
                        .withEndpoint(endpoint)
                    if (env != null && env.isNotEmpty()) {
                        try {
                            // Uppercasing with Locale.ROOT maps "release" to "RELEASE" on any
                            // device locale. A name valueOf does not know throws
                            // IllegalArgumentException, which is swallowed, so startup goes on
                            // without an environment.
                            rum.withEnvironment(AlibabaCloudRum.Env.valueOf(env.uppercase(Locale.ROOT)))
                        } catch (_: Exception) {
                        }
                    }
                    if (channel != null && channel.isNotEmpty()) {
                        rum.withChannelID(channel)
                    }
                    // The application context is passed rather than the activity itself, so
                    // monitoring is not tied to this activity's instance.
                    rum.start(context.applicationContext)
                }

                // success(null) is sent once per startRum call, whether or not monitoring was
                // started.
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }

        }
    }

    override fun onResume() {
        target as ResultJob
        // Every resume event completes the target job with ON_RESUME.
        target.complete(LifecycleSignal.ON_RESUME)
    }

    override fun runAsync(completer: i_2?): Any? {
        // The string returned here is a label for the queued work and is returned at once, before
        // that work runs. The completer is passed on as given and may be null. kind 9 runs a
        // DispatchRunnable on the audio source's executor, kind 16 waits for the Task to complete,
        // and every other kind launches a FetchTask in the fetcher's scope.
        return when(this.kind) {
            9 -> {
                target as AudioInput
                target.executor.execute(
                    DispatchRunnable(
                        7,
                        target,
                        completer
                    )
                )
                "AudioSource-release"
            }
            16 -> {
                target as Task
                target.onCompletion(CompletionCallback(10, completer))
                "Job.asListenableFuture"
            }
            else -> {
                target as PresenceFetcher
                Launcher.launch(target.scope as LaunchScope, null, FetchTask(target, completer, null), 3)
                "FetchData for PipeCameraPresence0"
            }
        }
    }

}
