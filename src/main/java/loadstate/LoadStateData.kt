package loadstate

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

/**
 * The ad of one type that is loading or loaded: its impression, and the provider, network and
 * creative once known.
 */
interface LoadStateData {
    val type: AdLoadType
    val impressionId: String
    val provider: AdProvider?
    val network: AdNetwork?
    val creativeId: String
}
