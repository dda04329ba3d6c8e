package app.diskcache

import java.io.IOException
import sx.e
import sx.h0_2
import sx.m_2

class FaultTolerantSink(
    delegate: h0_2,
    val onError: ErrorCallback,
) : m_2(delegate) {

    /**
     * This is set by the first failed write, flush or close. IOExceptions go to onError and are
     * never rethrown.
     */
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

    override fun write(source: e, byteCount: Long) {
        // The bytes are dropped so the caller's source still drains.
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
