/*
 * Packs many roles into one class: the integer kind picks a branch in several methods and decides
 * what value must hold, and each method casts value to the type it expects. Constructors fill
 * value from kind, the read methods treat value as an InputStream, m uses it as a byte array pool,
 * and the rest complete a task, edit SharedPreferences or update shared state under locks. A
 * wrapper works only with the methods that match the constructor that built it; any other call
 * fails its cast.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

class TypedWrapper(val kind: Int, var value: Any?) : V3.a_2, E3.s_2, y3.b, R.c, H3.i_2 {

    constructor(kind: Int, flag: Boolean) : this(kind, null)
    /**
     * Kind 15 nests a wrapper built with kind 12, so its value is an E3.o_2; unlisted kinds get an
     * R6.c.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            11 -> this.value = E3.A_2(7)
            12 -> this.value = E3.o_2(500L)
            15 -> this.value = TypedWrapper(12)
            26 -> this.value = H4.f_2()
            27 -> this.value = CountDownLatch(1)
            else -> this.value = R6.c()
        }
    }
    /**
     * Kind 25 needs a non-null context and ends with the device-protected "push" preferences in
     * value, even when the move fails; other kinds pass the context, null included, to C3.e_2.
     */
    constructor(ctx: Context?, kind: Int) : this(kind, null) {
        when (kind) {
            25 -> {
                if (ctx == null) {
                    throw NullPointerException("context is null!")
                }
                // Moves the "push" preferences into device-protected storage once
                val deviceContext = ctx.createDeviceProtectedStorageContext()
                val oldPrefs = deviceContext.getSharedPreferences("move_to_de_records", 0)

                // The marker defaults to false, so the move is tried on every construction until
                // one succeeds and stores it.
                val notMigrated = !oldPrefs.getBoolean("push", false)
                // The move runs only until the marker is stored, which happens once it succeeds.
                if (notMigrated && deviceContext.moveSharedPreferencesFrom(ctx, "push")) {
                    val editor = oldPrefs.edit()
                    editor.putBoolean("push", true)
                    editor.apply()
                }
                this.value = deviceContext.getSharedPreferences("push", 0)
            }
            else -> {
                this.value = C3.e_2(ctx, 0, false)
            }
        }
    }
    constructor(concurrentSequencer: ConcurrentSequencer) : this(0, H6.d_2(CreationState.PENDING))

    /**
     * Kind 1 builds A3.m_2 from an A3.p_2; any other kind passes the seven fields of an l.T0_2, in
     * order, to A3.u_2.
     */
    override fun g(): Any {
        return when (kind) {
            1 -> {
                val firstData = value as A3.p_2
                A3.m_2(firstData.c_3 as A3.q_2, firstData.d as A3.h)
            }
            else -> {
                val triData = value as l.T0_2
                A3.u_2(
                    triData.a as D3.e_2,
                    triData.b as D3.e_2,
                    triData.c_3 as D3.e_2,
                    triData.d as D3.e_2,
                    triData.e as A3.r_2,
                    triData.f as A3.r_2,
                    triData.g as A3.h
                )
            }
        }
    }

    /**
     * Kind 11 wraps its E3.A_2; other kinds need another TypedWrapper in value, as kind 15 sets
     * up.
     */
    override fun n(input: E3.x_2): E3.r_2 {
        return when (kind) {
            11 -> E3.c(1, value as E3.A_2)
            else -> F3.a_2(value as TypedWrapper)
        }
    }

    /**
     * Returns one byte as 0..255 and throws H3.h at end of stream instead of returning -1.
     */
    @Throws(IOException::class)
    override fun e(): Short {
        val stream = value as InputStream
        return stream.read().takeIf { it != -1 }?.toShort() ?: throw H3.h()
    }

    /**
     * Big-endian pair: bytes 0x12 then 0x34 give 0x1234 (4660), so results stay in 0..65535.
     */
    @Throws(IOException::class)
    override fun c(): Int {
        val byte1 = e().toInt()
        val byte2 = e().toInt()
        return (byte1 shl 8) or byte2
    }

    /**
     * Loops because one read may return fewer bytes than asked; returns a short count at end of
     * stream and throws only when nothing was read. Length 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun f(length: Int, buffer: ByteArray): Int {
        val stream = value as InputStream
        var totalRead = 0
        var lastRead = 0

        while (totalRead < length) {
            lastRead = stream.read(buffer, totalRead, length - totalRead)
            if (lastRead == -1) break
            totalRead += lastRead
        }

        if (totalRead == 0 && lastRead == -1) {
            throw H3.h()
        }
        return totalRead
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val stream = value as InputStream

        if (n < 0) return 0L

        var remaining = n
        while (remaining > 0) {
            var skipped = stream.skip(remaining)
            // A single read separates a stalled stream from its end: a byte counts as one skipped,
            // -1 stops. With n=10 and 4 bytes left, the result is 4.
            if (skipped <= 0) {
                if (stream.read() == -1) break
                skipped = 1L
            }
            remaining -= skipped
        }
        return n - remaining
    }

    /**
     * Kinds 16 and 17 do nothing on success; every other kind runs value as a W.j_2.
     */
    override fun onSuccess(input: Any?) {
        when (kind) {
            16, 17 -> Unit
            else -> (value as W.j_2).run()
        }
    }

    override fun B(throwable: Throwable) {
        when (kind) {
            16 -> (value as G.p0_2).close()
            17 -> (value as G.c0_2).close()
        }
    }

    /**
     * Copies the stream into target through a pooled 65536-byte buffer, returning true only if
     * every write and this close succeed; the buffer returns to the pool on every path.
     */
    override fun m(data: Any?, target: File, options: y3.h): Boolean {
        val inputStream = data as InputStream
        val byteArrayPool = value as B3.g_2
        val buffer = byteArrayPool.e(65536, ByteArray::class.java) as ByteArray

        var outputStream: OutputStream? = null
        var success = false

        try {
            outputStream = FileOutputStream(target)
            var bytesRead: Int

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }

            outputStream.close()
            success = true

        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                // Intentionally ignore close exceptions
            }
            byteArrayPool.i(buffer)
        }

        return success
    }

    /**
     * Takes and clears the pending status under its lock; M runs only when one exists and differs
     * from I(), so repeat calls do nothing.
     */
    fun flushPending() {
        val flag = value as G.i0_2
        synchronized(flag.s) {
            val status = flag.s.getAndSet(null) as Int?
            if (status != null && status != flag.I()) {
                flag.M()
            }
        }
    }

    fun markCreated() {
        val state = value as H6.d_2
        H6.d_2.a.getAndSet(state, CreationState.CREATED)
            .takeIf { it == CreationState.CREATING }
            ?.let { throw NullPointerException() }
    }

    private fun ignoreError(throwable: Throwable) {
    }

    fun handleTaskResult(task: H4.f_2) {
        if (task.d()) {
            val message = task.c() as H4.e_2?
            if (message != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is ${message.a}")
                (value as H4.b).onMessageReceived(message)
            } else {
                Log.i("HonorMessageService", "parse remote data failed.")
            }
        } else {
            synchronized(task.b) {
            }
        }
    }

    /**
     * Only the first of setException or setResult completes the task; under task.b it stores the
     * outcome, wakes waiters, then calls task.a().
     */
    fun setException(exception: Exception) {
        val task = (value as H4.f_2)
        synchronized(task.b) {
            if (!task.a) {
                task.a = true
                task.d = exception
                (task.b as java.lang.Object).notifyAll()
                task.a()
            }
        }
    }

    /**
     * Same path as setException, storing result in c; a null result still completes the task.
     */
    fun setResult(result: Any?) {
        val task = (value as H4.f_2)
        synchronized(task.b) {
            if (!task.a) {
                task.a = true
                task.c = result
                (task.b as java.lang.Object).notifyAll()
                task.a()
            }
        }
    }

    /**
     * Retained requests stay listed; others leave the shared list while its monitor is held.
     */
    fun unregisterCallback(input: TrackedRequest) {
        if (!input.retained) {
            @Suppress("UNCHECKED_CAST")
            val list = (value as D.z_2).c as ArrayList<Any?>
            synchronized(list) {
                list.remove(input)
            }
        }
    }

    fun removeKey(key: String) {
        val prefs = value as SharedPreferences?
        prefs?.edit()?.remove(key)?.commit()
    }

    /**
     * Returns commit's outcome, or false without preferences; the parameter shadows the field,
     * hence this.value.
     */
    fun putString(key: String, value: String): Boolean {
        val prefs = this.value as SharedPreferences?
        return prefs?.edit()?.putString(key, value)?.commit() ?: false
    }

    suspend fun startCreating() {
        throw NullPointerException()
    }
}
