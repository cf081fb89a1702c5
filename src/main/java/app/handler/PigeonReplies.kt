package app.handler

import android.util.Log
import session.Reply

/**
 * Answers a channel message with [result of block], or with [code, message, details] when block
 * throws, so that exactly one reply goes out. A block with no value (Unit) answers [null].
 */
fun answerMessage(reply: Reply?, block: () -> Any?) {
    val wrapped: List<Any?> = try {
        listOf(block().takeUnless { it == Unit })
    } catch (e: Throwable) {
        if (e is PigeonError) {
            listOf(e.code, e.errorMessage, e.details)
        } else {
            listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
        }
    }
    reply!!.reply(wrapped)
}
