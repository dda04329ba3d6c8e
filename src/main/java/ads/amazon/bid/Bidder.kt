package ads.amazon.bid

import ads.amazon.config.ProviderConfig
import com.amazon.device.ads.DTBAdNetworkInfo
import com.lorrafen.ads.AdType

/**
 * The newer generation's Amazon bidder that the post-bid banner asks for a bid before it fetches
 * the banner; its price points map an Amazon price point to its price.
 */
interface Bidder {

    suspend fun requestBid(type: AdType, adUnitId: String, networkInfo: DTBAdNetworkInfo): BidResult

    fun pricePoints(): () -> Map<String, Float>

    fun config(): Config

    interface Config {
        val config: ProviderConfig
    }
}
