/*
 * Finishes the foreground activity when a session emits event 104, as long as that activity is an
 * ad screen. The constructor subscribes to all sessions via flatMap, so events from every session
 * reach one handler and other event values are ignored.
 */
package com.lorrafen.ads

import com.lorrafen.ads.log.AdsLog
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker

class AdAutoCloseManager(
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker
) {

    init {
        sessionTracker.asObservable()
            .flatMap(Session::asObservable)
            .doOnNext { sessionEvent ->
                when (sessionEvent) {
                    104 -> tryCloseAdOnSessionStop()
                }
            }
            .subscribe()
    }

    private fun tryCloseAdOnSessionStop() {
        // The foreground activity is read when the event arrives, not when the session started.
        val activity = activityTracker.foregroundActivity
        when {
            activity == null -> {
                AdsLog.v("[AutoClose] Close skipped: no activity")
            }

            // Only listed ad activities reach finish(); a null or client activity is just logged.
            activity.isClientActivity() -> {
                AdsLog.v("[AutoClose] Close skipped: activity is client")
            }

            else -> {
                AdsLog.i("[AutoClose] Closing ad")
                activity.finish()
            }
        }
    }

}
