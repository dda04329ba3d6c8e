/*
 * Adds Adjust time spent and session count to each event, but only while the latest consent state
 * grants Adjust; a fresh activity state is read for every event.
 */
package app.analytics.events

import app.analytics2.AnalyticsService
import com.adjust.sdk.ActivityStateProviderImpl
import consent.manager.ConsentManager
import eventdata.AnalyticsEvent

internal class AdjustParamsEnricher(
    consent: ConsentManager,
    private val activityState: ActivityStateProviderImpl
) : EventParamsEnricher {

    /**
     * Starts false, so nothing is added until a consent state arrives; a missing ADJUST entry also
     * counts as false.
     */
    @Volatile
    private var adjustConsent = false

    init {
        // Adjust params are only attached while consent for Adjust is granted
        consent.observeConsent()
            .s { state -> adjustConsent = state.consents[AnalyticsService.ADJUST] ?: false }
    }

    override fun enrich(event: AnalyticsEvent) {
        if (adjustConsent) {
            val currentActivityState = activityState.getState()

            event.params.run {
                putLong("time_spent", currentActivityState.timeSpentSeconds)
                putInt("session_count", currentActivityState.sessionCount)
            }
        }
    }
}
