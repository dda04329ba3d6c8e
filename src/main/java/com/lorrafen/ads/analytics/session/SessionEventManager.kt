/*
 * Turns session lifecycle codes into analytics calls. It flattens the session tracker's stream of
 * sessions into their state codes. On 101 it counts a new session and logs both a session start
 * and an app open. On 103 it logs an app open. On 102 it logs an app close, with a reason taken
 * from the foreground activity. Because the counter lives here, the first started session is
 * logged as a launch and every later one as altTab.
 */
package com.lorrafen.ads.analytics.session

import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.consent.analytics.provider.AdsConsentInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.session.SessionTracker

internal class SessionEventManager(
    consentInfoProvider: AdsConsentInfoProvider,
    sessionTracker: SessionTracker,
    screenNameProvider: AnalyticsInfoProvider,
    private val activityTracker: ActivityTracker
) {

    /**
     * The pre-increment at each start means the first session passes 1, the second passes 2, and
     * so on.
     */
    private var sessionCount: Int = 0

    private val logger = SessionEventLogger(
        consentInfoProvider,
        screenNameProvider = screenNameProvider
    )

    init {
        sessionTracker.asObservable()
            .flatMap {
                it.asObservable()
            }
            .doOnNext {
                // Codes other than these three are ignored.
                when (it) {
                    // session started
                    101 -> {
                        onSessionStarted()
                        onAppInForeground()
                    }
                    // session resumed
                    103 -> {
                        onAppInForeground()
                    }
                    // session paused
                    102 -> {
                        onAppInBackground(getCloseReason())
                    }
                }
            }
            .subscribe()
    }

    private fun getCloseReason(): AppCloseReason {
        val currentActivity = activityTracker.foregroundActivity

        // A null foreground activity, or one that is not finishing, counts as BACKGROUND.
        return if (currentActivity?.isFinishing == true) {
            AppCloseReason.BACK
        } else {
            AppCloseReason.BACKGROUND
        }
    }

    private fun onSessionStarted() {
        logger.logSessionStarted(++sessionCount)
    }

    private fun onAppInForeground() {
        logger.logAppOpened()
    }

    private fun onAppInBackground(reason: AppCloseReason) {
        logger.logAppClosed(reason)
    }
}
