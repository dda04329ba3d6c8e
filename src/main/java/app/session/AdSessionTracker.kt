/*
 * Sends analytics events when the app is opened and when it is closed around ads. At construction
 * it subscribes on the background scope to session changes, new-session signals and filtered
 * activity events. An open records its time; a close sends an event with the reason, a bucket of
 * the time since that open, and details of any interstitial now showing.
 */
package app.session

import activitytracker.ActivityTracker
import adsettings.AdSettingsProperty
import android.os.Bundle
import android.os.SystemClock
import clock.AppSessionClock
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.AnalyticsEventData
import consent.ConsentSource
import controller.AdController
import core.AdsContext
import core.AdsSettingsSource
import customsettings.AnalyticsCustomSettingsSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import newsession.NewSessionTracker
import privacy.PrivacySettingsProperty
import scopes.AdsScopes
import sessiontracker.SessionTracker
import timing.TimeBuckets
import timing.TimeStep
import tracking.AnalyticsTracker

class AdSessionTracker(
    context: AdsContext,
    privacySettingsProperty: PrivacySettingsProperty,
    adSettingsProperty: AdSettingsProperty,
    consentSource: ConsentSource,
    sessionTracker: SessionTracker,
    newSessionTracker: NewSessionTracker,
    analyticsCustomSettingsSource: AnalyticsCustomSettingsSource,
    activityTracker: ActivityTracker,
    adNetworks: List<AdController>,
    val analytics: AnalyticsTracker,
    appSessionClock: AppSessionClock,
    settingsSource: AdsSettingsSource,
) {
    private val context = context
    private val activityTracker = activityTracker
    private val adNetworks: List<AdController> = adNetworks
    private val sessionState = SessionState(
        privacySettingsProperty,
        adSettingsProperty,
        consentSource,
        analyticsCustomSettingsSource,
        settingsSource,
    )

    private var pendingEvents = 0

    init {
        // Consecutive equal session values are dropped, so repeated identical updates report only
        // one SESSION_CLOSED event.
        sessionTracker
            .observe()
            .distinctUntilChanged { old, new -> old == new }
            .onEach { trackAdClosed(this, AdClosedReason.SESSION_CLOSED) }
            .launchIn(AdsScopes.background)

        // Every new-session signal reports a close, with no de-duplication.
        newSessionTracker
            .observe()
            .onEach { trackAdClosed(this, AdClosedReason.NEW_SESSION) }
            .launchIn(AdsScopes.background)

        // Each forwarded activity event records the open time and sends ad_app_opened.
        ActivityEventFlow(activityTracker.observe())
            .onEach { trackAdOpened(this) }
            .launchIn(AdsScopes.background)
    }

    companion object {

        @JvmStatic
        fun trackAdOpened(tracker: AdSessionTracker) {
            val sessionState = tracker.sessionState
            sessionState.lastOpenedAt = SystemClock.elapsedRealtime()

            val bundle = Bundle()

            AnalyticsEventData(
                "ad_app_opened",
                bundle
            ).send(sessionState.tracker)
        }

        @JvmStatic
        fun trackAdClosed(tracker: AdSessionTracker, reason: AdClosedReason) {
            // mapNotNull skips controllers with no impression or a non-interstitial one, so ad is
            // the first interstitial found, or null when none match.
            val ad = tracker.adNetworks.mapNotNull {
                it.currentImpression()
                    ?.takeIf { adImpression ->
                        adImpression.isInterstitial()
                    }

            }.firstOrNull()

            val sessionState = tracker.sessionState
            // Without a recorded open time the measured interval starts now.
            val lastOpenedAt = when (sessionState.lastOpenedAt <= 0) {
                true -> SystemClock.elapsedRealtime()
                else -> sessionState.lastOpenedAt
            }
            // With no recorded open, both ends are read back to back, so the interval is close to
            // zero.
            val closedAt = SystemClock.elapsedRealtime()

            val event = AnalyticsEvent.Builder(
                "ad_app_closed"
            )
            val eventAccount = sessionState.eventSink
            eventAccount.fillParams(event)
            // param takes the value first and the key second, as in every call here.
            event.param(reason.name, "reason")
            // For example, an open at 10,000 ms and a close at 12,500 ms give a 2,500 ms interval
            // for TimeBuckets to bucket in 1-second steps.
            event.param(
                TimeBuckets.bucket(
                    lastOpenedAt,
                    closedAt,
                    TimeStep.STEP_1S
                ), "time_1s"
            )

            // With no interstitial showing, the ad fields are set to "no", so the event always
            // carries the same keys; a missing creative id becomes "unknown".
            when (ad) {
                null -> {
                    event.param("no", "ad_type")
                    event.param("no", "creativeId")
                    event.param("no", "networkName")
                }

                else -> {
                    event.param(ad.adType, "ad_type")
                    event.param(ad.creativeId ?: "unknown", "creativeId")
                    event.param(ad.network.networkName, "networkName")

                }
            }
            val data = event.build()
            // The session-state update runs on the background scope, so it may finish after the
            // event below has been sent.
            AdsScopes.background.launch {
                sessionState.onAdAppClosed(reason, data)
            }

            data.send(sessionState.tracker)
        }
    }
}
