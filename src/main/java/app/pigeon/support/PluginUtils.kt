/*
 * Groups top-level helpers for a plugin host: an Android permission-plus-app-op check,
 * coroutine-to-future and completion bridging, duration conversion, media-type parsing, charset
 * conversion, a binary metadata locator, reflection and failure guards, and Pigeon channel wiring.
 * Most functions are independent. The two channel setup functions share one pattern: build a
 * codec, create one named channel per operation, then attach a handler or clear it. The metadata
 * reader walks a big-endian table directory, then switches the buffer it hands to MetadataTable to
 * little-endian before returning.
 */
package app.pigeon.support

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Process
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraSession
import app.compat.PackageNames
import app.core.PigeonChannel
import app.coroutines.CompletionForwarder
import app.futures.FutureResolver
import app.handler.CookieManagerHandler
import app.handler.CookieManagerHost
import core.ApiRegistrar as CameraXApi
import app.media.PigeonCodec
import app.media.PreviewHandler
import app.metadata.MetadataTable
import results.FailureResult as Failure
import app.text.TextEncoding
import io.flutter.plugin.common.BinaryMessenger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmField
@Volatile
var mainHandler: Handler? = null
/**
 * The Deferred and a label string are passed to FutureResolver, which attaches them to the
 * CallbackToFutureAdapter completer; the returned future is whatever that resolver settles it
 * with.
 */
fun Deferred<*>.toListenableFuture() =
    CallbackToFutureAdapter.getFuture(FutureResolver(17, this, "Deferred.asListenableFuture"))

/**
 * Returns true when the job finishes within the timeout and false when it times out, because join
 * yields Unit (non-null) while withTimeoutOrNull yields null on timeout; a timeout of zero or less
 * gives false at once.
 */
suspend fun awaitAfterDelay(job: Job, timeoutMillis: Long) = 
    withTimeoutOrNull(timeoutMillis) { job.join() } != null

// Returns 0 when granted, -1 when the permission is denied and -2 when the app op is not allowed.
fun Context.checkOpPermission(permission: String, pid: Int, uid: Int, packageNameArg: String?): Int {
    // The plain permission check runs first, so a denied permission returns -1 without consulting
    // AppOpsManager at all.
    if (checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return -1
    } else {
        // A permission with no mapped app op skips the op checks below and counts as granted (0).
        val op = AppOpsManager.permissionToOp(permission)
        if (op != null) {
            // Without an explicit package, the first package registered for the uid is used; a uid
            // with no packages is treated as denied (-1).
            val packageName = packageNameArg ?: run {
                val packages = packageManager.getPackagesForUid(uid)
                if (packages == null || packages.isEmpty()) {
                    return -1
                }

                packages[0]
            }

            val myUid = Process.myUid()
            val myPkgName = this.packageName
            // Only a check against this app's own uid and package takes the checkOpNoThrow path;
            // any other caller is recorded through noteProxyOpNoThrow instead.
            val mode = if (myUid == uid && myPkgName == packageName) {
                // On API 29 and above two checks chain: the op is checked for the Binder calling
                // uid first, and only when that is MODE_ALLOWED is it checked again for the target
                // uid under the op package name. A missing AppOpsManager yields MODE_IGNORED,
                // which ends as -2.
                if (Build.VERSION.SDK_INT >= 29) {
                    val manager = getSystemService(AppOpsManager::class.java)
                    val caller = Binder.getCallingUid()
                    val modePackage = manager?.checkOpNoThrow(op, caller, packageName) ?: AppOpsManager.MODE_IGNORED
                    if (modePackage == AppOpsManager.MODE_ALLOWED) {
                        val opPackageName = PackageNames.getOpPackageName(this)
                        manager?.checkOpNoThrow(op, uid, opPackageName) ?: AppOpsManager.MODE_IGNORED
                    } else {
                        modePackage
                    }
                } else {
                    val manager = getSystemService(AppOpsManager::class.java)
                    manager!!.noteProxyOpNoThrow(op, packageName)
                }
            } else {
                val manager = getSystemService(AppOpsManager::class.java)
                manager!!.noteProxyOpNoThrow(op, packageName)
            }

            // Every mode other than MODE_ALLOWED (ignored, errored, default) maps to -2.
            return if (mode == AppOpsManager.MODE_ALLOWED) 0 else -2
        } else {
            return 0
        }
    }
}

/**
 * Delegates to TimeUnit.convert, so conversion to a coarser unit truncates and overflow saturates;
 * for example 1500 milliseconds to seconds gives 1.
 */
fun convertDurationUnit(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) =
    targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())

fun Throwable.toFailure() = Failure(this)

/**
 * True only when the method's declared return type is exactly the Java class of clazz; subclasses
 * do not match.
 */
fun Method.returnsUnit(clazz: KClass<*>) = returnType.equals(clazz.java)

/**
 * Parses a media-type string, for example "text/plain; charset=UTF-8" gives the parameter list
 * [charset, UTF-8]; input without a type/subtype prefix fails the require with
 * IllegalArgumentException.
 */
fun String.toMediaType(): MediaType {
  val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(this)
  require(typeSubtype.lookingAt()) { "No subtype found for: \"$this\"" }
  val type = typeSubtype.group(1).lowercase(Locale.US)
  val subtype = typeSubtype.group(2).lowercase(Locale.US)

  // Names and values are stored flat and alternating, so the name for the value at index 2k+1 sits
  // at index 2k.
  val parameterNamesAndValues = ArrayList<String?>()
  val parameter = MediaType.PARAMETER.matcher(this)
  // Scanning resumes where each match ended; any leftover text the PARAMETER pattern cannot match
  // at that point throws rather than being skipped.
  var s = typeSubtype.end()
  while (s < length) {
    parameter.region(s, length)
    if (!parameter.lookingAt()) {
      throw IllegalArgumentException(
        "Parameter is not formatted correctly: \"${substring(s)}\" for: \"$this\"",
      )
    }

    val name = parameter.group(1)
    // A match with no name group consumes its text and adds nothing, so the list stays in
    // name/value pairs.
    if (name == null) {
      s = parameter.end()
      continue
    }

    val token = parameter.group(2)
    // A token such as 'abc' becomes abc, while '' (length 2) is kept as-is; when group 2 is empty,
    // group 3 supplies the value.
    val value: String? = if (token == null) {
      parameter.group(3)
    } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
      // Strip the single quotes around the token.
      token.substring(1, token.length - 1)
    } else {
      token
    }

    parameterNamesAndValues += name
    parameterNamesAndValues += value

    s = parameter.end()
  }

  return MediaType(
    this,
    parameterNamesAndValues.toTypedArray(),
  )
}

/**
 * A null receiver yields null; otherwise the text is encoded with TextEncoding.CHARSET.
 */
fun String?.utf8Bytes() = this?.toByteArray(TextEncoding.CHARSET)

/**
 * Decodes with the same TextEncoding.CHARSET as utf8Bytes, so the two round-trip; null passes
 * through as null.
 */
fun ByteArray?.utf8String() = this?.let { String(it, TextEncoding.CHARSET) }

/**
 * Registers a CompletionForwarder, built from this job and the destination, as the handler that
 * runs when this job completes.
 */
fun Job.forwardTo(destination: Deferred<*>) {
    invokeOnCompletion(CompletionForwarder(3, this, destination))
}

@Throws(IOException::class)
fun MappedByteBuffer.readMetadata(): MetadataTable {
    // A duplicate shares the bytes but has its own position and byte order, so the caller's buffer
    // state is left unchanged.
    var internalBuffer = duplicate()
    internalBuffer.order(ByteOrder.BIG_ENDIAN)

    internalBuffer.position(internalBuffer.position() + 4)

    // The 16-bit count is masked to be unsigned: a raw short of -1 becomes 65535. Anything above
    // 100 is rejected before the loop runs.
    val itemListSize = 65535 and internalBuffer.getShort().toInt()
    if (itemListSize > 100) {
        throw IOException("Cannot read metadata.")
    }

    internalBuffer.position(internalBuffer.position() + 6)

    var offset: Long = -1

    // Each directory record is 16 bytes: a tag, 4 skipped bytes, an offset, and 4 more skipped
    // bytes.
    for (i in 0 until itemListSize) {
        val id = internalBuffer.getInt()
        internalBuffer.position(internalBuffer.position() + 4)
        val mdatOffset = internalBuffer.getInt().toLong()
        internalBuffer.position(internalBuffer.position() + 4)
        // 1835365473 is the "meta" table tag.
        if (1835365473 == id) {
            // The mask turns the signed int into an unsigned offset, so -1 becomes 4294967295.
            offset = 4294967295L and mdatOffset
            break
        }
    }

    if (offset != -1L) {
        // The offset is absolute but applied as a relative move from the current position, which
        // puts the buffer exactly at that offset.
        val position = (offset - internalBuffer.position()).toInt()
        internalBuffer.position(internalBuffer.position() + position)
        internalBuffer.position(internalBuffer.position() + 12)
        val mdtaListSize = 4294967295L and internalBuffer.getInt().toLong()
        // Each list entry is 12 bytes: a key, a data offset relative to the table start, and an
        // ignored int.
        for (i in 0 until mdtaListSize) {
            val theKey = internalBuffer.getInt()
            val theDataOffset = 4294967295L and internalBuffer.getInt().toLong()
            internalBuffer.getInt()
            // 1164798569 and 1701669481 are the "Emji" and "emji" tags.
            if (1164798569 == theKey || 1701669481 == theKey) {
                // The data offset counts from the start of the table found above, so both are
                // added to get the absolute position.
                val thePosition = (theDataOffset + offset).toInt()
                internalBuffer.position(thePosition)
                val table = MetadataTable()
                // Everything after this point is read little-endian, and the table keeps this same
                // buffer with that order.
                internalBuffer.order(ByteOrder.LITTLE_ENDIAN)

                // The int at the data position is a forward delta to the table start; the int
                // stored there is then subtracted to find the vtable, whose first short is its
                // size.
                val vtableDelta = internalBuffer.getInt(internalBuffer.position())
                val vtableOffset = internalBuffer.position() + vtableDelta
                table.buffer = internalBuffer
                table.tableStart = vtableOffset
                table.vtableOffset = vtableOffset - internalBuffer.getInt(vtableOffset)
                table.vtableSize = (table.buffer as ByteBuffer).getShort(table.vtableOffset)

                return table
            }
        }
    }

    // Reached when no directory record carries the tag, or when the table holds no entry with
    // either key.
    throw IOException("Cannot read metadata.")
}
fun setUpPreviewChannels(
  binaryMessenger: BinaryMessenger,
  previewInstance: CameraSession?,
) {
    
    // The cast throws ClassCastException if the session's api is not a CameraXApi; with no session
    // a fresh PigeonCodec is used, so the channels can still be created and cleared.
    val previewInstanceCodec = if (previewInstance != null) (previewInstance.api as CameraXApi).codec
      else PigeonCodec(0)
    
    // Each of the six channels gets a PreviewHandler that differs only in its integer argument;
    // calling with a null session sets every handler to null and detaches them.
    val constructorChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_defaultConstructor", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
          constructorChannel.setMessageHandler(PreviewHandler(previewInstance, 0))
        } else {
          constructorChannel.setMessageHandler(null)
        }
    
    val setSurfaceProviderChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setSurfaceProvider", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
          setSurfaceProviderChannel.setMessageHandler(PreviewHandler(previewInstance, 1))
        } else {
          setSurfaceProviderChannel.setMessageHandler(null)
        }
    
    val releaseSurfaceProviderChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.releaseSurfaceProvider", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
            releaseSurfaceProviderChannel.setMessageHandler(PreviewHandler(previewInstance, 2))
        } else {
            releaseSurfaceProviderChannel.setMessageHandler(null)
        }
    
    val getResolutionInfoChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.getResolutionInfo", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
            getResolutionInfoChannel.setMessageHandler(PreviewHandler(previewInstance, 3))
        } else {
            getResolutionInfoChannel.setMessageHandler(null)
        }
    
    val setTargetRotationChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setTargetRotation", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
            setTargetRotationChannel.setMessageHandler(PreviewHandler(previewInstance, 4))
        } else {
            setTargetRotationChannel.setMessageHandler(null)
        }
    
    val surfaceProducerHandlesCropAndRotationChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.surfaceProducerHandlesCropAndRotation", previewInstanceCodec, null, 8)
        if (previewInstance != null) {
            surfaceProducerHandlesCropAndRotationChannel.setMessageHandler(PreviewHandler(previewInstance, 5))
        } else {
            surfaceProducerHandlesCropAndRotationChannel.setMessageHandler(null)
        }
  }
fun setUpCookieManagerChannels(
    binaryMessenger: BinaryMessenger,
    cookieManager: CookieManagerHost?,
) {
    // A non-null cookieManager whose instanceManager is null still gets handlers, but with the
    // fallback codec.
    val instanceManager = cookieManager?.instanceManager
    val cookieManagerCodec = if (instanceManager != null) instanceManager.codec
     else PigeonCodec(3)
    
    // The five channels mirror the preview setup: a CookieManagerHandler that differs only in its
    // integer argument, or a null handler when cookieManager is null.
    val instanceChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance", cookieManagerCodec, null, 8)
      if (cookieManager != null) {
        instanceChannel.setMessageHandler(CookieManagerHandler(cookieManager, 0))
      } else {
        instanceChannel.setMessageHandler(null)
      }
    
    val setCookieChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie", cookieManagerCodec, null, 8)
      if (cookieManager != null) {
        setCookieChannel.setMessageHandler(CookieManagerHandler(cookieManager, 1))
      } else {
        setCookieChannel.setMessageHandler(null)
      }
    
    val removeAllCookiesChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies", cookieManagerCodec, null, 8)
      if (cookieManager != null) {
        removeAllCookiesChannel.setMessageHandler(CookieManagerHandler(cookieManager, 2))
      } else {
        removeAllCookiesChannel.setMessageHandler(null)
      }
    
    val setAcceptThirdPartyCookiesChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies", cookieManagerCodec, null, 8)
      if (cookieManager != null) {
        setAcceptThirdPartyCookiesChannel.setMessageHandler(CookieManagerHandler(cookieManager, 3))
      } else {
        setAcceptThirdPartyCookiesChannel.setMessageHandler(null)
      }
    
    val getCookiesChannel = PigeonChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.getCookies", cookieManagerCodec, null, 8)
      if (cookieManager != null) {
        getCookiesChannel.setMessageHandler(CookieManagerHandler(cookieManager, 4))
      } else {
        getCookiesChannel.setMessageHandler(null)
      }
  }
/**
 * Only a Failure receiver throws, rethrowing its wrapped exception; every other value, including
 * null, returns normally.
 */
fun Any?.throwIfFailed() { 
  (this as? Failure)?.let { throw it.exception } 
}

/**
 * A false result logs errorMsg when one is given. ClassNotFoundException and NoSuchMethodException
 * are logged and turned into false; every other throwable caught by runCatching is rethrown
 * unchanged.
 */
inline fun guardReflection(errorMsg: String?, crossinline block: () -> Boolean): Boolean =
    runCatching { 
        val result = block()
        if (!result) errorMsg?.let { Log.e("ReflectionGuard", it) }
        result
    }.getOrElse {
        when (it) {
            is ClassNotFoundException -> {
                Log.e("ReflectionGuard", "ClassNotFound: ${errorMsg.orEmpty()}")
                false
            }
            is NoSuchMethodException -> {
                Log.e("ReflectionGuard", "NoSuchMethod: ${errorMsg.orEmpty()}")
                false
            }
            else -> throw it
        }
    }
/**
 * Returns exactly three strings: the throwable's toString, its simple class name, and a line
 * combining the cause (printed as null when absent) with the full stack trace.
 */
fun Throwable.getExceptionDetails() = ArrayList<String>(3).apply {
    add(this@getExceptionDetails.toString())
    add(this@getExceptionDetails.javaClass.simpleName)
    add("Cause: $cause, Stacktrace: ${Log.getStackTraceString(this@getExceptionDetails)}")
}
