/*
 * Schedules banner swaps: after a banner is shown, a one-shot timer of the given delay is created,
 * and when it finishes it clears itself and calls the swap callback. The resume/pause flag decides
 * whether a new timer starts at once; one made while paused waits for resume. At most one timer
 * exists at a time.
 */
package com.lorrafen.ads.controller.banner.controller

import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.ads.controller.banner.utils.OneTimeTimer
import com.lorrafen.ads.controller.banner.utils.Timer

/**
 * Banner [Timer] controller.
 * Creates timer to swap ads.
 */
internal class SwapTimerController(
    private val onSwapRequest: () -> Unit
) {

    private var timer: Timer? = null
    /**
     * Starts false, so a timer created before the first resume call stays unstarted until resume
     * is called.
     */
    private var canStartTimer: Boolean = false

    /**
     * Swap next ad immediately if no timer exists.
     */
    fun tryImmediateSwap() {
        if (timer == null) {
            onSwapRequest()
        }
    }

    fun onBannerShown(swapDelayMillis: Long) {
        val currentTimer = timer
        if (currentTimer != null) {
            BannerLog.w("[Swap] Timer already exists")
            return
        }

        val newTimer = OneTimeTimer(swapDelayMillis, BannerLog) {
            BannerLog.d("[Swap] Timer finish")
            // Cleared before the callback, so a tryImmediateSwap or onBannerShown call made inside
            // onSwapRequest sees no pending timer.
            timer = null
            onSwapRequest()
        }

        timer = newTimer

        if (canStartTimer) {
            BannerLog.d("[Swap] Timer start")
            newTimer.start()
        }
    }

    fun pause() {
        BannerLog.v("[Swap] Timer pause request")
        canStartTimer = false

        timer?.let {
            BannerLog.d("[Swap] Timer pause")
            it.stop()
        }
    }

    fun resume() {
        BannerLog.v("[Swap] Timer resume request")
        canStartTimer = true

        timer?.let {
            BannerLog.d("[Swap] Timer resume")
            it.start()
        }
    }

    fun stop() {
        BannerLog.v("[Swap] Timer stop request")
        timer?.let {
            BannerLog.d("[Swap] Timer stop")
            it.stop()
        }
        timer = null
    }
}
