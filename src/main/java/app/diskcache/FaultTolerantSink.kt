/*
 * Wraps a Sink so that an IOException from write, flush or close is caught, sets failed and goes
 * to the ErrorCallback instead of reaching the caller.
 */
package app.diskcache

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class FaultTolerantSink(
    delegate: Sink,
    val onError: ErrorCallback,
) : ForwardingSink(delegate) {

    var failed = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        // Once failed, a write discards its bytes by skipping them from source, so the caller sees
        // them consumed without error.
        if (failed == true) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }
}
