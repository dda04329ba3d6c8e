package com.ironsource.adapters.custom.levelplayinmobi

import android.os.Handler
import android.os.Looper

/** Runs the custom adapters' InMobi calls on the main thread, where InMobi expects them. */
object MelveLix {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun postOnUIThread(block: () -> Unit) {
        mainHandler.post(block)
    }
}
