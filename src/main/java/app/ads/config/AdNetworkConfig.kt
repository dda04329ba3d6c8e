/*
 * Per-network settings: which network it is, an enabled switch, and an eligibility check for each
 * load type and provider.
 */
package app.ads.config

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

interface AdNetworkConfig {

    val adNetwork: AdNetwork

    val isEnabled: Boolean

    fun isEligible(adLoadType: AdLoadType, adProvider: AdProvider): Boolean
}
