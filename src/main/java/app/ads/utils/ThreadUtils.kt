package app.ads.utils

import android.os.Looper

/**
 * True only on the main thread, and a thread with no looper returns false.
 */
internal inline fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
