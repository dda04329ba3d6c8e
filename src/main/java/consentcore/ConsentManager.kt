package consentcore

import vc.AnalyticsProperty

/**
 * The consent manager as the merged `com.renlarix.sdk.b_2`'s last step reads it: its analytics,
 * whose common parameters (the consent's properties, such as `consent2.CompositeProperties`) go
 * on each event.
 */
class ConsentManager(val analytics: Analytics) {
    class Analytics(val commonParams: AnalyticsProperty)
}
