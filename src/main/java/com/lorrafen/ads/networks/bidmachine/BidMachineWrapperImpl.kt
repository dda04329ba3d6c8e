/*
 * Applies a BidMachineConfig to the BidMachine SDK. Construction and each change to config run
 * onConfigUpdated, which calls initialize only when the config is enabled. initialize sets logging
 * and test mode, registers Criteo through BidMachineHelper, then starts the SDK with sellerId.
 */
package com.lorrafen.ads.networks.bidmachine

import android.content.Context

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsManagerTestApi
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfig

import io.bidmachine.BidMachine
import io.bidmachine.InitializationCallback

import java.util.logging.Level

class BidMachineWrapperImpl(
    initialConfig: BidMachineConfig,
    private val context: Context
) : BidMachineWrapper {

    override val sellerId: String = "33"

    override val isInitialized: Boolean
        get() = BidMachine.isInitialized()

    override var config: BidMachineConfig = initialConfig
        set(value) {
            // Assigning an equal config does nothing and triggers no repeat initialization;
            // BidMachineConfigImpl uses data class equality.
            if (field != value) {
                field = value
                onConfigUpdated()
            }
        }

    init {
        onConfigUpdated()
    }

    private fun onConfigUpdated() {
        if (config.isEnabled) {
            initialize()
        } else {
            AdsLog.v("[BidMachine] Disabled via config")
        }
    }

    fun initialize() {
        // Once the SDK reports initialized, later configs only log completion. Criteo registration
        // and the SDK flags are not redone, and a disabled config does not undo initialization.
        if (BidMachine.isInitialized()) {
            onInitialized()
            return
        }

        AdsLog.v("[BidMachine] Initialization")

        if (AdsLog.isLoggable(Level.ALL)) {
            BidMachine.setLoggingEnabled(true)
        }
        if (AdsManagerTestApi.isTestModeEnabled(AdNetwork.BIDMACHINE)) {
            BidMachine.setTestMode(true)
        }

        BidMachineHelper.registerAdditionalNetworks(context, config)

        BidMachine.initialize(context,
            sellerId,
            object : InitializationCallback {
                override fun onInitialized() {
                    this@BidMachineWrapperImpl.onInitialized()
                }
            })
    }

    private fun onInitialized() {
        AdsLog.v("[BidMachine] Initialization complete")
    }
}
