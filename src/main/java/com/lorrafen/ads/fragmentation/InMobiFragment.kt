/*
 * InMobi network fragment that maps the testing flag to the SDK log level and IAB consent to a
 * do-not-sell setting.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent.ConsentAds
import java.util.logging.Level
import logging.AdsLog

/**
 * [AdNetworkFragment] implementation for InMobi.
 */
@Keep
public class InMobiFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.InMobi, context) {

    /**
     * Disabling testing lowers logging to errors only; it does not turn it off.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enabled ->
            InMobiSdk.setLogLevel(
                if (enabled) InMobiSdk.LogLevel.DEBUG
                else InMobiSdk.LogLevel.ERROR
            )
        }

    /**
     * When consent does not apply, nothing is set, so any earlier do-not-sell value stays.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        if (consentAds.isApplicable()) {
            // Do-not-sell is the inverse of personalization: not personalized gives true.
            InMobiPrivacyCompliance.setDoNotSell(!consentAds.isPersonalized())
            val log = AdsLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                // isPersonalized is evaluated again for the message.
                log.logger.log(level, "$adNetwork setDoNotSell(${!consentAds.isPersonalized()})")
            }
        }
    }
}
