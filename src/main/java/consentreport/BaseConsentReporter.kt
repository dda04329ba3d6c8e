package consentreport

import app.analytics2.AnalyticsManager
import com.lorrafen.analytics.event.AnalyticsEvent
import consent2.CompositeProperties

/**
 * The consent screens' reporter: [commonParams] stamps the consent and region properties on each
 * event, and [analytics] takes the events. No file names the link event or its keys: they are
 * this build's, as `n8.ConsentLoggerImpl` sends them.
 */
internal open class BaseConsentReporter(
    val commonParams: CompositeProperties,
    val analytics: AnalyticsManager
) {

    /** A link of [screen] was opened. */
    fun describeConsent(url: String, screen: String) {
        val event = AnalyticsEvent.Builder("consent_link_click")
        commonParams.addTo(event)
        event.param(url, "url")
        event.param(screen, "screen")
        AnalyticsEvent.Sender.send(event.build(), analytics)
    }
}
