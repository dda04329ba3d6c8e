/*
 * Builds and sends three session analytics events. The first is a session-start event typed by
 * launch number. The second is an app-opened event that also records the time it was sent. The
 * third is an app-closed event carrying the close reason and the time elapsed since that recorded
 * open. startAppTime links the last two events, so a close is measured from the latest
 * logAppOpened call.
 */
package com.lorrafen.ads.analytics.session

import android.os.SystemClock
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.consent.analytics.provider.AdsConsentInfoProvider

internal class SessionEventLogger(
    private val consentInfoProvider: AdsConsentInfoProvider,
    private val analytics: Analytics = Analytics.getInstance(),
    private val screenNameProvider: AnalyticsInfoProvider
) {

    private var startAppTime: Long = 0L

    fun logSessionStarted(launchNumber: Int) {
        // Only launchNumber 1 is typed "launch"; 2 and every later number become "altTab".
        Event.Builder("ad_start_session").apply {
            set("type", if (launchNumber == 1) "launch" else "altTab")
            consentInfoProvider.attachToEvent(this)
        }.build().send(analytics)
    }

    fun logAppOpened() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the later
        // subtraction stays meaningful.
        startAppTime = SystemClock.elapsedRealtime()

        Event.Builder("ad_app_opened").build().send(analytics)
    }

    fun logAppClosed(reason: AppCloseReason) {
        // With no open recorded yet, start and end are read moments apart, so the reported
        // duration is about zero.
        val startTime = if (startAppTime <= 0) SystemClock.elapsedRealtime() else startAppTime
        val endTime = SystemClock.elapsedRealtime()
        Event.Builder("ad_app_closed").apply {
            screenNameProvider.attachToEvent(this)
            set("reason", reason.name)
            set("time_1s", getTimeDelta(startTime, endTime, TimeStep.STEP_1S))
        }.build().send(analytics)
    }
}
