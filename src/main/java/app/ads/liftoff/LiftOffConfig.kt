/*
 * LiftOff network config that reports AdNetwork.Vungle, is always disabled and rejects every load
 * type and provider. Only the first-party data flag varies, and it alone drives data-class
 * equality.
 */
package app.ads.liftoff

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

data class LiftOffConfig(
    override val isFirstPartyDataEnabled: Boolean,
) : LiftOffNetworkConfig {

    override val adNetwork: AdNetwork = AdNetwork.Vungle
    override val isEnabled: Boolean = false

    override fun isEligible(adLoadType: AdLoadType, adProvider: AdProvider): Boolean {
        return false
    }

    override fun toString(): String = "LiftOffConfigImpl(firstPartyDataEnabled=$isFirstPartyDataEnabled)"
}
