package n8

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import consent.logger.ConsentLogger
import consent.manager.ConsentManager

/**
 * Sends the consent screens' events to [analytics], each with the region the consent applies to.
 * No file names these events or their keys: the names are this build's.
 */
class ConsentLoggerImpl(
    private val consentManager: ConsentManager,
    private val analytics: AnalyticsEventConsumer,
) : ConsentLogger {

    override fun logLinkClick(url: String, screen: String) =
        send("consent_link_click", mapOf("url" to url, "screen" to screen))

    override fun logHeaderToggle(targetState: Boolean, previousState: Boolean?) =
        send("consent_partners_toggle_all", mapOf("state" to targetState, "previous" to previousState.toString()))

    private fun send(name: String, params: Map<String, Any>) {
        Event.Builder(name)
            .set(params)
            .set("region", consentManager.regionDetector.region.name)
            .build()
            .send(analytics)
    }
}
