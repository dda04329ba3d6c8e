/*
 * Starts the Facebook Audience Network and bidding SDKs and fetches a bidder token while the held
 * config is enabled. Construction and each change to a different config both go through
 * onConfigUpdated, which calls initialize only for enabled configs. The token is fetched on an io
 * thread and stored on the main thread. isInitialized turns true only once that token is stored
 * and the SDK also reports itself initialized.
 */
package com.lorrafen.ads.networks.facebook

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsManagerTestApi
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.facebook.config.FacebookConfig
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BidderTokenProvider
import com.facebook.biddingkit.bridge.BiddingKit
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class FacebookWrapperImpl(initialConfig: FacebookConfig, private val context: Context) :
    FacebookWrapper {
    
    override var config: FacebookConfig = initialConfig
        set(value) {
            // An equal config, such as an identical data class copy, is ignored, so SDK setup is
            // not repeated.
            if (field == value) return
            field = value
            onConfigUpdated()
        }

    /**
     * Bidder token, empty until its retrieval.
     */
    override var bidderToken: String = ""
        private set

    /**
     * Runs after both property initializers above, so config and bidderToken already hold values
     * when they are read.
     */
    init {
        onConfigUpdated()
    }

    override val isInitialized: Boolean
        get() = AudienceNetworkAds.isInitialized(context) && bidderToken.isNotEmpty()

    override val appId: String
        get() = config.appId

    private fun onConfigUpdated() {
        if (config.isEnabled) {
            initialize()
        } else {
            AdsLog.v("[Facebook] Disabled via config")
        }
    }

    /**
     * Initialize the SDK and retrieve token.
     */
    private fun initialize() {
        // A stored token is kept, so a later enabled config skips SDK setup and does not fetch
        // again.
        if (bidderToken.isNotEmpty()) {
            onInitialized()
            return
        }

        AdsLog.v("[Facebook] Initialization")
        BiddingKit.setDebugBuild(AdsManagerTestApi.isTestModeEnabled(AdNetwork.FACEBOOK))
        AdSettings.setTestMode(AdsManagerTestApi.isTestModeEnabled(AdNetwork.FACEBOOK))
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context)
        }
        BiddingKit.init(context)

        Single.fromCallable { BidderTokenProvider.getBidderToken(context) ?: "" }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // A null or empty token leaves isInitialized false, and the next enabled config
                // change tries again.
                if (it.isNotEmpty()) {
                    bidderToken = it
                    onInitialized()
                } else {
                    AdsLog.w("[Facebook] bidderToken is empty. Provider not initialized")
                }
            }
            .subscribe()
    }

    private fun onInitialized() {
        AdsLog.v("[Facebook] Initialization complete")
    }
}
