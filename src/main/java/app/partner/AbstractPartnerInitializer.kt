package app.partner

import android.content.Context
import app.ads.config.AdNetworkConfig
import app.partner.params.PartnerParams
import com.lorrafen.ads.AdNetwork

/**
 * Starts one partner SDK with its network's config, read as [T]; the SDK's answer goes to the
 * loader on success and to the listener on failure.
 */
internal abstract class AbstractPartnerInitializer<T : AdNetworkConfig>(
    val adNetwork: AdNetwork,
    private val config: AdNetworkConfig,
    params: PartnerParams,
) {

    val context: Context = params.context

    /**
     * The network's config as this partner's config type; any other type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter: T
        get() = config as T

    abstract fun initialize(loader: PartnerLoader, listener: PartnerListener)
}
