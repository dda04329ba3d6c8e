package app.ads.properties

import app.analytics.event.EventModifier

/**
 * What a load cycle reports of the ad unit it loads: its id (none for a unit without one) and the
 * impression it loads for.
 */
interface AdCyclePropertiesHolder {
    val adUnit: String?
    val impressionId: EventModifier
}
