/*
 * Starts the HyBid SDK as soon as the wrapper is constructed, using an app token read from the
 * application's manifest meta-data. config is only held for callers and is not passed to HyBid
 * here. isInitialized asks HyBid on every read instead of caching a value. When the token is
 * missing, an error is logged and initialization is skipped.
 */
package com.lorrafen.ads.networks.pubnative

import android.app.Application
import android.content.Context

import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.pubnative.config.PubNativeConfig
import com.lorrafen.extensions.getMetaData

import java.util.logging.Level

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.utils.Logger

internal class PubNativeWrapperImpl(
    initialConfig: PubNativeConfig,
    private val application: Application
) : PubNativeWrapper {

    override var config: PubNativeConfig = initialConfig

    override val isInitialized: Boolean
        get() = HyBid.isInitialized()

    init {
        initialize()
    }

    private fun initialize() {
        AdsLog.v("[PubNative] Initialization")
        // HyBid verbose logging is enabled only when the app's own log accepts every level.
        if (AdsLog.isLoggable(Level.ALL)) {
            HyBid.setLogLevel(Logger.Level.verbose)
        }
        val appToken = getAppIdFromManifest(application)
        // Without a token HyBid.initialize is never called.
        if (appToken.isEmpty()) return

        HyBid.initialize(appToken, application, object : HyBid.InitialisationListener {
            // The result is only logged. A failure is not retried, and nothing here records it.
            override fun onInitialisationFinished(success: Boolean) {
                if (success) {
                    AdsLog.v("[PubNative] Initialization complete")
                } else {
                    AdsLog.w("[PubNative] initialization error")
                }
            }
        })
    }

    /**
     * Reads the com.lorrafen.HyBidId meta-data. A missing value is logged as an error and
     * returned as an empty string.
     */
    private fun getAppIdFromManifest(context: Context): String {
        // orEmpty maps an absent value to an empty string, so one isEmpty check covers both cases.
        val metaData = context.getMetaData("com.lorrafen.HyBidId").orEmpty()
        if (metaData.isEmpty()) {
            AdsLog.e(
                """HyBid's appID not found.
                    Please add this line to AndroidManifest:
                    <meta-data android:name="com.lorrafen.HyBidId" android:value="@string/your_hybid_id_res" />"""
            )
        }
        return metaData
    }
}
