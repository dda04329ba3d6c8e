package reporting

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.BaseBuilderApi
import consent.melrano.ConsentStatus

/** Sends the ad preferences screen's events to [analytics], each with the screen's [commonParams]. */
class AdPrefsReporter(
    val analytics: AnalyticsEventConsumer,
    val commonParams: CommonParams
) {

    /** Parameters that every event of the screen carries. */
    class CommonParams(private val params: Map<String, Any>) {
        fun applyTo(builder: BaseBuilderApi<*>) {
            builder.set(params)
        }
    }

    companion object {
        /** The header's state as the events name it. */
        fun describeConsent(state: ConsentStatus): String = when (state) {
            ConsentStatus.Granted -> "granted"
            ConsentStatus.Denied -> "denied"
            ConsentStatus.Unknown -> "partial"
        }
    }
}
