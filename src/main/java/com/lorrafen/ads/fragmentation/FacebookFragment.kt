/*
 * Facebook network fragment: the testing flag sets debug build and test mode, and IAB consent
 * decides the Limited Data Use options.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import consent.ConsentAds
import java.util.logging.Level
import v4.NetworkLog

/**
 * [AdNetworkFragment] implementation for Facebook.
 */
@Keep
public class FacebookFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Facebook, context) {

    /**
     * Both settings follow the same flag.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enabled ->
            AdSettings.setDebugBuild(enabled)
            AdSettings.setTestMode(enabled)
        }

    /**
     * LDU is set only when consent applies and ads are not personalized; in every other case,
     * including when consent does not apply, the options are cleared.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        if (consentAds.isApplicable() && !consentAds.isPersonalized()) {
            // Limited Data Use when ads may not be personalized
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            // The log is written only when NetworkLog is enabled.
            val log = NetworkLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "$adNetwork setDataProcessingOptions: 'LDU', 0, 0")
            }
        } else {
            // An empty array clears any LDU set by an earlier call.
            AdSettings.setDataProcessingOptions(emptyArray())
            val log = NetworkLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "$adNetwork setDataProcessingOptions: empty array")
            }
        }
    }
}
