package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import vc.AnalyticsProperty

/**
 * Performs the task of collecting all user property objects, extracting all available information and applying it to the event.
 */
internal class CompositeProperties(
    private val limitAdProperty: LimitAdProperty,
    appliesProperty: AppliesProperty,
    easyConsent: EasyConsentProperty,
    gdprConsent: GdprConsentProperty,
    ccpaConsent: CcpaConsentProperty
) : AnalyticsProperty {

    private val properties: Set<AnalyticsProperty>

    init {
        // setOf keeps insertion order, so properties are applied in constructor order.
        this.properties = setOf(
            limitAdProperty, appliesProperty, easyConsent, gdprConsent, ccpaConsent
        )
    }

    /**
     * Every property writes its own key into the same builder.
     */
    override fun addTo(event: AnalyticsEvent.Builder) {
        properties.forEach { analyticPropery ->
            analyticPropery.addTo(event)
        }
    }
}
