/*
 * Starts the Smaato SDK during construction, using a publisher id read from the application
 * manifest meta-data. Without that id the SDK is never started and isInitialized stays false. The
 * config property is separate state that callers may reassign at any time.
 */
package com.lorrafen.ads.networks.smaato

import android.app.Application
import android.content.Context
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.smaato.config.SmaatoConfig
import com.lorrafen.extensions.getMetaData
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel

internal class SmaatoWrapperImpl(
    initialConfig: SmaatoConfig,
    application: Application
) : SmaatoWrapper {

    /**
     * Only the init block sets this, so it reflects the single start attempt made at construction.
     */
    override var isInitialized: Boolean = false
        private set

    override var config: SmaatoConfig = initialConfig

    init {
        AdsLog.v("[Smaato] Initialization")
        val appId = getAppIdFromManifest(application)

        // The SDK is only initialized when a publisher id is declared in the manifest
        if (appId.isNotEmpty()) {
            val smaatoConfig = Config.builder()
                .enableLogging(false)
                .setLogLevel(LogLevel.DEBUG)
                .setHttpsOnly(true)
                .build()

            SmaatoSdk.init(
                application,
                smaatoConfig,
                appId
            )

            // Set only after SmaatoSdk.init returns; if that call throws, construction fails
            // before the flag changes.
            isInitialized = true

            AdsLog.v("[Smaato] Initialization complete")
        }
    }

    /**
     * A null meta-data value becomes an empty string and is logged as an error, so the caller only
     * has to check for emptiness.
     */
    private fun getAppIdFromManifest(context: Context): String =
        context.getMetaData("smaato.sdk.publisher_id").orEmpty()
            .also {
                if (it.isEmpty()) {
                    AdsLog.e(
                        """Smaato's PublisherId not found.
                    Please check your AndroidManifest: <meta-data android:name="smaato.sdk.publisher_id"..."""
                    )
                }
            }
}
