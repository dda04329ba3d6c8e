package ads.amazon.provider

import ads.amazon.bid.Bidder
import ads.amazon.config.ProviderConfig
import com.lorrafen.ads.AdNetwork
import provider.AdUnitProvider

/**
 * An Amazon post-bid provider: its bidder, its config and the network its impressions name.
 */
abstract class BaseProvider(val bidder: Bidder) : AdUnitProvider<String> {

    abstract val config: ProviderConfig

    val network: AdNetwork = AdNetwork.Amazon
}
