/*
 * Shared base for the per-network fragments. It fixes the network, holds the context and leaves
 * every consent and testing hook null until a subclass overrides it. Personalization checks ask
 * the consent object about this network's name, and the initialization state is read from
 * AdNetworksHolder on each access.
 */
package com.lorrafen.ads.fragmentation

import adnetworks.AdNetworksHolder
import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import consent.ConsentAds
import io.reactivex.Completable
import networkfragment.AdNetworkFragment

public abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    public val context: Context
) : AdNetworkFragment {

    /**
     * Null by default; a subclass sets a lambda only for the settings its network accepts.
     */
    override val boolConsentConsumer: ((Boolean) -> Unit)? = null
    override val enableTesting: ((Boolean) -> Unit)? = null
    override val iabConsentConsumer: ((ConsentAds) -> Unit)? = null

    /**
     * Every mediator gets 128 unless a subclass overrides this.
     */
    override fun determineConsentPriority(mediator: Mediator): Int {
        return 128
    }

    /**
     * Consent is checked against adNetwork.networkName, so the result is specific to each network.
     */
    public fun ConsentAds.isPersonalized(): Boolean = hasConsent(adNetwork.networkName)

    /**
     * The extension compiles to the same JVM signature isPersonalized(ConsentAds), so this
     * overload needs a different JVM name.
     */
    @JvmName("isPersonalizedFor")
    public fun isPersonalized(consent: ConsentAds): Boolean = consent.isPersonalized()

    /**
     * Returns completable that completes on network initialization.
     */
    public open val initCompletable: Completable
        get() = AdNetworksHolder.initCompletable(adNetwork)

    /**
     * Reads the holder's set on each access, so the value can change after construction.
     */
    public open val isInitialized: Boolean
        get() = AdNetworksHolder.initializedNetworks.contains(adNetwork)
}
