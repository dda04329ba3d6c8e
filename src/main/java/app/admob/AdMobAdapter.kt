/*
 * Sets up the AdMob network adapter: construction applies the initial config, prepares the SDK
 * settings and registers a setup-complete action, and initialize later starts the Mobile Ads SDK
 * and reports back through the callback.
 */
package app.admob

import app.adapter.BaseAdapter
import app.adapter.InitCallback
import app.adapter.InitConfig
import app.admob.config.AdMobConfig
import app.admob.state.AdMobState
import app.dependencies.AdsDependencies
import app.sdk.AdsSdk
import com.applovin.impl.oa_2
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import pu.b_2
import yu.f
import zu.c_2

/**
 * AdMob network adapter.
 */
internal class AdMobAdapter(
    initialConfig: AdMobConfig,
    dependencies: AdsDependencies,
    settings: AdsSdk
) : BaseAdapter<AdMobConfig>(AdNetwork.AdMob, initialConfig, dependencies) {

    /**
     * Built on first read only, not during construction.
     */
    val state: AdMobState by lazy(AdMobStateInitializer(0))

    override fun initialize(
        callback: InitCallback,
        initConfig: InitConfig
    ) {
        // Mobile Ads initializes asynchronously, so the callback runs only when this listener
        // hears completion, after initialize has returned.
        val listener = AdMobInitListener(callback)
        MobileAds.initialize(context, listener)
    }

    init {
        applyConfig(initialConfig)

        settings.prepare()

        val completable: b_2 = c_2(oa_2(AdNetwork.AdMob, 5))
        completable.b(f(SetupCompleteAction()))
    }
}
