package com.lorrafen.ads.controller.banner.controller

import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.ads.controller.banner.utils.OneTimeTimer
import com.lorrafen.ads.controller.banner.utils.Timer
import com.lorrafen.lifecycle.app.ApplicationTracker

/**
 * Runs a one-time timer before a delayed banner load; the load is requested only if the
 * app is in foreground when the timer finishes. Start is skipped while a timer is running.
 */
internal class DelayedLoadTimerController(
    private val applicationTracker: ApplicationTracker,
    private val onDelayedLoadRequest: () -> Unit
) {

    /**
     * Non-null exactly while a timer is pending. It is cleared when the timer finishes or is
     * stopped.
     */
    private var timer: Timer? = null

    fun isInProgress(): Boolean {
        return timer != null
    }

    fun start(delayMillis: Long) {
        if (isInProgress()) {
            BannerLog.v("[Delayed] Start skipped, already in progress")
            return
        }

        val timer = OneTimeTimer(delayMillis, BannerLog) {
            BannerLog.d("[Delayed] Timer finish")
            // Cleared before the callback runs, so onDelayedLoadRequest can call start again. If
            // the app is in background at finish, the request is dropped rather than deferred.
            this.timer = null
            if (applicationTracker.isInForeground) {
                onDelayedLoadRequest()
            }
        }
        BannerLog.d("[Delayed] Timer start: ${delayMillis}ms")
        timer.start()
        this.timer = timer
    }

    fun stop() {
        BannerLog.v("[Delayed] Timer stop request")
        timer?.let {
            BannerLog.d("[Delayed] Timer stop")
            it.stop()
        }
        // Safe to call when no timer is pending.
        timer = null
    }
}
