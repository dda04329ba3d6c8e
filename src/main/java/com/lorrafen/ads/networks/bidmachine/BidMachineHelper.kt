/*
 * Builds a Criteo mediation setup from the Criteo part of a BidMachineConfig and registers it with
 * BidMachine. It adds only the ad formats whose ad unit string is non-empty. BidMachineWrapperImpl
 * calls it just before BidMachine.initialize, so this registration is in place when the SDK
 * starts.
 */
package com.lorrafen.ads.networks.bidmachine

import android.content.Context

import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfig
import com.lorrafen.extensions.isTablet

import io.bidmachine.AdsFormat
import io.bidmachine.BidMachine
import io.bidmachine.Orientation
import io.bidmachine.ads.networks.criteo.CriteoConfig

object BidMachineHelper {

    @JvmStatic
    fun registerAdditionalNetworks(context: Context, config: BidMachineConfig) {
        // Criteo Config
        with(config.criteoConfig) {
            // When Criteo is disabled nothing is registered, even if ad units are filled in.
            if (isEnabled) {
                val criteoConfig = CriteoConfig(publisherId)
                if (bannerAdUnit.isNotEmpty()) {
                    criteoConfig.withMediationConfig(
                        if (context.isTablet()) {
                            AdsFormat.Banner_728x90
                        } else {
                            AdsFormat.Banner_320x50
                        },
                        bannerAdUnit
                    )
                }
                if (interStaticPortAdUnit.isNotEmpty()) {
                    criteoConfig.withMediationConfig(
                        AdsFormat.InterstitialStatic,
                        interStaticPortAdUnit,
                        Orientation.Portrait
                    )
                }
                if (interStaticLandAdUnit.isNotEmpty()) {
                    criteoConfig.withMediationConfig(
                        AdsFormat.InterstitialStatic,
                        interStaticLandAdUnit,
                        Orientation.Landscape
                    )
                }
                BidMachine.registerNetworks(criteoConfig)
            }
        }
    }
}
