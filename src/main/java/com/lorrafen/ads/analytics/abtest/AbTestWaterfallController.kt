/*
 * Logs the "ab_waterfall" group once, on a new session after the group changes. A change stores
 * the group and a target session id (the current id plus one) in settings. Each new session
 * compares its id to the target and, once the target is reached, clears it before logging. A
 * target of zero means nothing is pending.
 */
package com.lorrafen.ads.analytics.abtest

import com.lorrafen.abtest.AbTestApi
import com.lorrafen.ads.analytics.log.AdsAnalyticsLog
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker

internal class AbTestWaterfallController(
    abTestManager: AbTestApi,
    private val sessionTracker: SessionTracker,
    private val logger: AbTestWaterfallLogger,
    private val settings: AbTestWaterfallSettings
) {

    init {
        sessionTracker
            .asObservable()
            // 101 is the state of a newly started session
            .filter { it.state == 101 }
            .doOnNext(::onNewSession)
            .subscribe()

        abTestManager
            .getAbTestGroup("ab_waterfall")
            .doOnNext(::onAbTestGroupChanged)
            .subscribe()
    }

    private fun onAbTestGroupChanged(group: String) {
        // If the group emitted again matches the stored one, nothing is scheduled, so the event is
        // not sent again.
        if (settings.abTestWaterfallCurrentGroup == group) {
            return
        }
        val sessionToSend = sessionTracker.session.id + 1
        AdsAnalyticsLog.v("AbTestWaterfallController scheduling send group: $group on session: $sessionToSend")
        settings.abTestWaterfallSessionToSend = sessionToSend
        settings.abTestWaterfallCurrentGroup = group
    }

    private fun onNewSession(session: Session) {
        val currentSession = session.id
        val waterfallSession = settings.abTestWaterfallSessionToSend

        // Example: group "B" arrives in session 5, so the target is 6; session 6 or any later one
        // logs "B" and resets the target to 0.
        if (waterfallSession != 0 && currentSession >= waterfallSession) {
            settings.abTestWaterfallSessionToSend = 0

            val group = settings.abTestWaterfallCurrentGroup

            if (group.isEmpty()) {
                AdsAnalyticsLog.e("AbTestWaterfallController ERROR: event should be sent but group is empty")
                return
            }
            logger.logAbWaterfall(group)
        }
    }
}
