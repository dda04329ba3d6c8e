/*
 * Sets up the Amazon ad SDK and the slot price controller according to AmazonConfig, and answers
 * price and targeting queries. Construction runs onConfigUpdated, and so does assigning a config
 * that is not equal to the current one. onConfigUpdated initializes only when the config is
 * enabled. SDK registration is skipped when AdRegistration already reports initialized, but the
 * price controller receives the config on every enabled update. isInitialized is true only when
 * both the SDK and the price table are ready.
 */
package com.lorrafen.ads.networks.amazon

import android.content.Context

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsManagerTestApi
import com.lorrafen.ads.consent.router.AmazonConsent
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.amazon.config.AmazonConfig

import java.util.logging.Level

internal class AmazonWrapperImpl(
    initialConfig: AmazonConfig,
    private val context: Context
) : AmazonWrapper {

    /**
     * Assigning an equal config does nothing. AmazonConfigImpl is a data class, so configs with
     * equal fields count as equal.
     */
    override var config: AmazonConfig = initialConfig
        set(value) {
            if (field == value) {
                return
            }

            field = value
            onConfigUpdated()
        }

    /**
     * This is declared before the init block on purpose. Kotlin runs initializers in source order,
     * so the controller exists before onConfigUpdated uses it.
     */
    private val slotPriceController = AmazonSlotPriceController(context)

    init {
        onConfigUpdated()
    }

    override val isInitialized: Boolean
        get() = AdRegistration.isInitialized() && slotPriceController.initialized

    override val customTargets: Map<String, String>
        get() = AmazonConsent.getCustomTargets()

    private fun onConfigUpdated() {
        if (config.isEnabled) {
            initialize()
        } else {
            AdsLog.v("[Amazon] Disabled via config")
        }
    }

    fun initialize() {
        if (!AdRegistration.isInitialized()) {
            AdsLog.v("[Amazon] Initialization")
            AdRegistration.getInstance(config.appKey, context)
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB)
            if (AdsLog.isLoggable(Level.ALL)) {
                AdRegistration.enableLogging(true)
            }
            AdRegistration.enableTesting(AdsManagerTestApi.isTestModeEnabled(AdNetwork.AMAZON))
        }
        slotPriceController.setConfig(config)
        // Errors are logged and then completed, so the subscription never signals an error.
        slotPriceController.initialize()
            .doOnError { AdsLog.e("Error on slot price controller initialization", it) }
            .onErrorComplete()
            .doOnComplete { AdsLog.v("[Amazon] Initialization complete.") }
            .subscribe()
    }

    override fun getPrice(slot: String): Float? {
        return slotPriceController.getPrice(slot)
    }
}
