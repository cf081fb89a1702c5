/*
 * Tests TypedWrapper, whose integer kind and constructor argument pick what the one class does.
 * Its roles include reading values and bytes from a stream, copying a stream to a file through a
 * byte pool, and completing a task and delivering its message. Others track requests, run future
 * callbacks, move shared preferences to device-protected storage, and act on a pending status. The
 * byte tests use in-memory streams, among them one that yields at most one byte per read and never
 * skips, to show how short reads and stalled skips are counted.
 */
package app.core

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TypedWrapperTest {

    /**
     * Each int is cut to a byte, so 0xFF is stored as -1; the wrapper gets kind 0.
     */
    private fun reader(vararg bytes: Int) = TypedWrapper(0, ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() }))

    /** Gives one byte per read and skips nothing, as slow streams may. */
    private fun trickle(vararg bytes: Int): InputStream =
        object : FilterInputStream(ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() })) {
            // minOf caps each bulk read at one byte, so a caller asking for n bytes must keep
            // reading until it has them or the stream ends.
            override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 1))
            override fun skip(n: Long) = 0L
        }

    @Test
    fun roles() {
        // Big-endian reading and skipping.
        val r = reader(0x12, 0x34, 0xFF, 1, 2, 3, 4)
        // 0x12 and 0x34 give 0x1234 = 4660, and 0xFF comes back as 255 rather than -1, so the byte
        // is read unsigned.
        assertEquals(4660, r.c())
        assertEquals(255.toShort(), r.e())
        // Skipping 2 passes bytes 1 and 2, leaving 3 and 4 for the two-byte read.
        assertEquals(2L, r.skip(2))
        val buf = ByteArray(2)
        assertEquals(2, r.f(2, buf))
        assertArrayEquals(byteArrayOf(3, 4), buf)

        // Stream to file through a pooled buffer, which goes back to the pool.
        val pool = B3.g_2()
        // The buffer taken and handed straight back is the one the copy is expected to borrow and
        // return.
        val pooled = pool.e(65536, ByteArray::class.java)
        pool.i(pooled)
        val target = File.createTempFile("enc", ".bin")
        // 70000 bytes is more than the 65536-byte pooled buffer, so the file only matches if data
        // past one buffer length is written too.
        val data = ByteArray(70000) { it.toByte() }
        assertTrue(TypedWrapper(0, pool).m(ByteArrayInputStream(data), target, y3.h()))
        assertArrayEquals(data, target.readBytes())
        assertSame(pooled, pool.e(65536, ByteArray::class.java))
        // A path under a regular file cannot be created, so the copy reports false instead of
        // throwing.
        assertFalse(TypedWrapper(0, pool).m(ByteArrayInputStream(data), File(target, "x"), y3.h()))

        // Task completion, then delivery of the message it carries.
        val delivered = ArrayList<H4.e_2>()
        // Kind 26 with no other argument exposes its task through value, and setResult on the same
        // wrapper completes that task.
        val source = TypedWrapper(26)
        val task = source.value as H4.f_2
        source.setResult(H4.e_2("m1", "hello"))
        // The completed task goes to a second wrapper, which passes its message to the callback;
        // single() also shows it arrived exactly once.
        TypedWrapper(0, H4.b { delivered.add(it) }).handleTaskResult(task)
        assertEquals("m1", delivered.single().a)

        // Request tracker: a retained request stays, another goes.
        val tracker = D.z_2()
        // The Boolean given to each TrackedRequest decides whether unregisterCallback leaves it in
        // the tracker's list.
        val kept = TrackedRequest(true)
        val dropped = TrackedRequest(false)
        tracker.c.addAll(listOf(kept, dropped))
        TypedWrapper(0, tracker).unregisterCallback(kept)
        TypedWrapper(0, tracker).unregisterCallback(dropped)
        assertEquals(listOf<Any>(kept), tracker.c)

        // Future callbacks: success runs the task, failure closes the session of kind 16.
        var ran = 0
        // A null success value still runs the task, adding 1; the failure path below adds 10, so
        // 11 means each ran once.
        TypedWrapper(0, W.j_2 { ran++ }).onSuccess(null)
        TypedWrapper(16, G.p0_2 { ran += 10 }).B(RuntimeException())
        assertEquals(11, ran)

        // A pending status other than the current one is acted on once.
        val state = object : G.i0_2() {
            // The current status is 3, and each call of M() adds 1 to ran.
            override fun I() = 3
            override fun M() { ran++ }
        }
        // A pending 5 differs from the current 3, so the first flush acts and the second does
        // nothing, taking ran from 11 to 12.
        state.s.set(5)
        TypedWrapper(0, state).flushPending()
        TypedWrapper(0, state).flushPending()
        assertEquals(12, ran)
    }

    @Test
    fun endOfStreamAndShortReads() {
        // Each read runs on a one-byte stream whose byte was already taken, and must throw H3.h
        // rather than return a value.
        for (read in listOf<(TypedWrapper) -> Any>({ it.e() }, { it.c() }, { it.f(2, ByteArray(2)) })) {
            try {
                read(reader(7).also { it.e() })
                fail()
            } catch (expected: H3.h) {
            }
        }
        // A short read returns what there was, gathered over several reads; length 0 reads nothing.
        val buf = ByteArray(5)
        // The trickle stream gives 1, 2 and 3 one per read; 3 of the 5 bytes asked for arrive and
        // the last two slots stay 0.
        assertEquals(3, TypedWrapper(0, trickle(1, 2, 3)).f(5, buf))
        assertArrayEquals(byteArrayOf(1, 2, 3, 0, 0), buf)
        assertEquals(0, reader().f(0, buf))
    }

    @Test
    fun skipCountsStalledBytesAndIgnoresNegative() {
        // trickle's skip always answers 0, so the counts below can only come from the wrapper
        // consuming bytes itself.
        val r = TypedWrapper(0, trickle(1, 2, 3, 4))
        assertEquals(0L, r.skip(-5))
        assertEquals(2L, r.skip(2))
        assertEquals(3.toShort(), r.e())
        // After 3 is read only byte 4 is left, so a skip of 10 stops at the end of the stream and
        // returns 1.
        assertEquals(1L, r.skip(10))
    }

    @Test
    fun pushPreferencesMoveOnceAndMarkTheMove() {
        val ctx = RuntimeEnvironment.getApplication()
        // The entry goes into the ordinary 'push' file before the first construction, so there is
        // something to move.
        ctx.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("id", "old").commit()
        // Kind 25 with a context yields SharedPreferences that already hold 'old', so the entry
        // was carried across.
        val push = TypedWrapper(ctx, 25).value as android.content.SharedPreferences
        assertEquals("old", push.getString("id", null))
        // The move is recorded as a true 'push' flag in 'move_to_de_records' inside
        // device-protected storage.
        val records = ctx.createDeviceProtectedStorageContext().getSharedPreferences("move_to_de_records", 0)
        assertTrue(records.getBoolean("push", false))

        // Written after the move: a second construction keeps it; a removed key is gone.
        assertTrue(TypedWrapper(ctx, 25).putString("id", "new"))
        val again = TypedWrapper(ctx, 25)
        assertEquals("new", (again.value as android.content.SharedPreferences).getString("id", null))
        // removeKey acts on the same preferences that value returns, which is why contains is
        // false afterwards.
        again.removeKey("id")
        assertFalse((again.value as android.content.SharedPreferences).contains("id"))
    }

    @Test
    fun firstResultWins() {
        val source = TypedWrapper(26)
        val task = source.value as H4.f_2
        var completions = 0
        task.e.add(Runnable { completions++ })
        source.setResult("first")
        source.setException(IllegalStateException())
        source.setResult("second")
        // The later exception and second result change nothing: one completion, and the value
        // stays 'first'.
        assertEquals(1, completions)
        assertTrue(task.d())
        assertEquals("first", task.c())

        // The reverse order holds too: an exception set first is not replaced by a late result.
        val failed = TypedWrapper(26)
        failed.setException(IllegalStateException("no"))
        failed.setResult("late")
        assertFalse((failed.value as H4.f_2).d())
    }
}
