/*
 * Starts the HyBid SDK for one partner network. The inherited initializer supplies the adapter's
 * app token and context, and a PartnerCallbackAdapter routes the SDK's completion back to the
 * loader and listener.
 */
package ads.partner.listeners

import android.app.Application
import com.lorrafen.ads.AdNetwork
import app.partner.AbstractPartnerInitializer
import app.partner.PartnerListener
import app.partner.PartnerLoader
import app.partner.params.PartnerParams
import app.ads.postbid2.PostBidConfig
import app.ads.config.AdNetworkConfig
import net.pubnative.lite.sdk.HyBid

internal class HyBidSdkInitializer(
    adNetwork: AdNetwork,
    config: AdNetworkConfig,
    params: PartnerParams,
) : AbstractPartnerInitializer<PostBidConfig>(
    adNetwork,
    config,
    params
) {

    override fun initialize(loader: PartnerLoader, listener: PartnerListener) {
        val appToken = adapter.appToken
        // HyBid.initialize takes an Application, so the application context is cast to one.
        HyBid.initialize(appToken, context.applicationContext as Application, PartnerCallbackAdapter(loader, listener))
    }
}
