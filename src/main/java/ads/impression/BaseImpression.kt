/*
 * Base impression that fixes its fields at construction and writes them into analytics events. The
 * network prefix is built lazily from the given prefix and the network, and subclasses may
 * override the ad unit and whether the creative id is reported. Overrides of attachToEvent must
 * call this one.
 */
package ads.impression

import androidx.annotation.CallSuper

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal open class BaseImpression(
    adType: AdLoadType,
    final override val id: ImpressionId,
    final override val revenue: Double,
    final override val createdAt: Long,
    final override val expiresAt: Long,
    final override val network: AdNetwork,
    final override val networkPlacement: String? = null,
    final override val creativeId: String? = null,
    adUnit: String? = null,
    prefix: String? = null,
) : AdImpression {

    /**
     * Only BANNER counts as non-interstitial; every other load type is true.
     */
    final override val isInterstitial: Boolean = adType != AdLoadType.BANNER
    final override val adTypeName: String = adType.key

    open val adUnit: String? = adUnit

    /**
     * Computed once, on first read, and cached afterwards.
     */
    final override val networkPrefix: String by lazy(NetworkPrefixProvider(prefix, this))

    @CallSuper
    override fun attachToEvent(event: Event.Builder) {
        id.attachToEvent(event)
        if (shouldReportCreativeId(creativeId)) {
            event.set("creativeId", creativeId ?: "unknown")
        }
        event.set("networkName", networkPrefix)
        event.set("networkVersion", network.version)
        event.set("networkPlacement", networkPlacement ?: "unknown")
        // Stored revenue is divided by 1000, so 2.5 is reported as 0.0025.
        event.data.putDouble("revenue", revenue / 1000.0)
        // The ad unit key is left out entirely when adUnit is null.
        adUnit?.let {
            event.set("adunit", it)
        }
    }

    open fun shouldReportCreativeId(creativeId: String?): Boolean = true

}
