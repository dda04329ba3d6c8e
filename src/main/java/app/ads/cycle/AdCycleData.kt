package app.ads.cycle

import app.ads.properties.AdCyclePropertiesHolder
import app.analytics.event.EventModifier
import com.lorrafen.ads.AdLoadType

/**
 * One load cycle of an ad type: its ad unit, impression and what each provider gave.
 */
data class AdCycleData(
    val adType: AdLoadType,
    val adUnit: String?,
    val impressionId: EventModifier,
    val providers: List<AdProviderData>
) {

    class Builder(val loadType: AdLoadType, val holder: AdCyclePropertiesHolder) {
        val providers: MutableList<AdProviderData> = mutableListOf()
    }
}
