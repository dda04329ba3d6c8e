/*
 * Starts the Inneractive (Fyber) SDK as a side effect of constructing the wrapper, using an app ID
 * read from the application's manifest meta-data. The init block skips initialization when the SDK
 * reports it was already initialized, so creating a second wrapper does not start the SDK again.
 * isInitialized always queries the SDK rather than keeping its own flag. The config is stored and
 * replaceable but plays no part in startup.
 */
package com.lorrafen.ads.networks.inneractive

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.inneractive.config.InneractiveConfig
import com.lorrafen.extensions.getMetaData
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus

/**
 * Inneractive SDK wrapper.
 */
internal class InneractiveWrapperImpl(
        /**
         * Initial config.
         */
        initialConfig: InneractiveConfig,

        /**
         * Application instance.
         */
        application: Application
) : InneractiveWrapper {

    override var config: InneractiveConfig = initialConfig
        set(value) {
            field = value
        }

    override val isInitialized: Boolean
        get() = InneractiveAdManager.wasInitialized()

    init {
        AdsLog.v("[Inneractive] Initialization")

        val appId = getAppIdFromManifest(application)

        // The listener only logs the reported status. A failed status does not throw, so
        // construction completes even with a missing or invalid app ID.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(application, appId,
                    OnFyberMarketplaceInitializedListener { validationStatus ->
                        when (validationStatus) {
                            FyberInitStatus.SUCCESSFULLY -> AdsLog.v("[Inneractive] Initialization complete")
                            FyberInitStatus.INVALID_APP_ID -> AdsLog.w("[Inneractive] Initialization failed: invalid app ID")
                            else -> AdsLog.w("[Inneractive] Initialization failed: status - $validationStatus")
                        }
                    })
        } else {
            AdsLog.v("[Inneractive] Already initialized")
        }


    }

    /**
     * Get Inneractive SDK ID from manifest meta-data.
     */
    private fun getAppIdFromManifest(context: Context): String? {
        val appId = context.getMetaData("com.lorrafen.InneractiveId")

        // A null or empty value is only logged as an error. It is still returned and passed to
        // initialize unchanged.
        if (TextUtils.isEmpty(appId)) {
            AdsLog.e("""Inneractive's appID not found.
                   Please add this line to AndroidManifest:
                   <meta-data android:name="com.lorrafen.InneractiveId" android:value="@string/your_inneractive_id_res" />
                """)
        }
        return appId
    }
}
