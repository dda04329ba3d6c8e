/*
 * Dispatches each invoke call to one of three behaviours chosen by kind, and reads source and
 * context as objects of kind-specific types. Kind 0 checks whether a named network is eligible for
 * post-bid. Kind 1 merges a consent bundle into an event before sending it. Any other kind applies
 * IAB consent to a Mintegral fragment.
 */
package app.ads.util

import android.content.Context
import app.analytics2.EventSender
import app.analytics3.AnalyticsManager
import app.ads.config.AdNetworkConfig
import callbacks.AdResponse2
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.fragmentation.MintegralFragment
import com.lorrafen.analytics.event.EventRecord
import consent.manager.ConsentData

class AdNetworkFunction(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val context: Any?
) : AdResponse2 {

    /**
     * Shorthand for kind 0: source is the config map and context is the load type.
     */
    constructor(source: Map<String, AdNetworkConfig>, context: AdLoadType): this(0, source, context) {
        AdProvider.Companion
    }

    override fun invoke(o: Any): Any? {
        return when (kind) {
            0 -> {
                // A name absent from the map gives a null config, so the result is false rather
                // than an exception.
                val segment = (source as Map<*, *>)[o as String] as AdNetworkConfig?
                segment?.isEligible(context as AdLoadType, AdProvider.POSTBID) ?: false
            }
            1 -> {
                val record = o as EventRecord
                val sender = context as EventSender
                val currentConsentMap = sender.consentMap
                // If there is no bundle for the sender's current consent map, the event is still
                // sent, unchanged.
                val bundle = (source as AnalyticsManager).bundles[currentConsentMap]
                if (bundle != null) {
                    val payload = record.event
                    payload.getData().putAll(bundle)
                }
                sender.send(record)
                Unit
            }
            else -> {
                MintegralFragment.applyIabConsent(source as MintegralFragment, context as Context, o as ConsentData)
            }
        }
    }
}
