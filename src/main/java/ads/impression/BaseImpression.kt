package ads.impression

import androidx.annotation.CallSuper

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent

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
     * Every load type except BANNER counts as interstitial.
     */
    final override val isInterstitial: Boolean = adType != AdLoadType.BANNER
    final override val adTypeName: String = adType.requestType

    open val adUnit: String? = adUnit

    /**
     * Lazy because this is passed during construction; the provider reads network only on first
     * access, once construction has finished.
     */
    final override val networkPrefix: String by lazy(NetworkPrefixProvider(prefix, this))

    /**
     * Overrides must call super so the shared fields are still added.
     */
    @CallSuper
    override fun addToEvent(event: AnalyticsEvent.Builder) {
        id.addToEvent(event)
        // Subclasses may drop creativeId; when it is sent, null becomes "unknown".
        if (shouldReportCreativeId(creativeId)) {
            event.setKeyValue(creativeId ?: "unknown", "creativeId")
        }
        event.setKeyValue(networkPrefix, "networkName")
        event.setKeyValue(network.version, "networkVersion")
        event.setKeyValue(networkPlacement ?: "unknown", "networkPlacement")
        // Revenue is sent divided by 1000, so 2.5 is reported as 0.0025.
        event.bundle.putDouble("revenue", revenue / 1000.0)
        adUnit?.let {
            event.setKeyValue(it, "adunit")
        }
    }

    open fun shouldReportCreativeId(creativeId: String?): Boolean = true

}
