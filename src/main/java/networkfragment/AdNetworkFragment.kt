package networkfragment

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import consent.ConsentAds

/**
 * One ad network's consent and test hooks: each consumer, where the network has one, hands the
 * consent (a plain flag or the IAB consent) or the test mode to the network's SDK.
 */
interface AdNetworkFragment {
    val adNetwork: AdNetwork

    val boolConsentConsumer: ((Boolean) -> Unit)?

    val enableTesting: ((Boolean) -> Unit)?

    val iabConsentConsumer: ((ConsentAds) -> Unit)?

    /** The network's consent priority under [mediator]. */
    fun determineConsentPriority(mediator: Mediator): Int
}
