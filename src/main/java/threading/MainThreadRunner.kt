package threading

import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread

/** Runs a block on the main thread: at once when called there, else posted to it. */
object MainThreadRunner {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (isMainThread()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
