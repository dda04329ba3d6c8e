/*
 * AppLovin network fragment that maps the testing flag to verbose logging and a boolean consent
 * onto the SDK's privacy settings. It also gives its own consent priority per mediator.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import java.util.logging.Level
import logging.AdsLog

/**
 * ApplovinFragment MAX SDK integration.
 */
@Keep
public class ApplovinFragment(context: Context) :
    BaseAdNetworkFragment(
        adNetwork = AdNetwork.Applovin,
        context = context,
    ) {

    /**
     * The SDK instance is looked up from context on every call.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enabled ->
            AppLovinSdk.getInstance(context).settings.setVerboseLogging(enabled)
        }

    /**
     * Do-not-sell is always the inverse of consent: false gives setHasUserConsent(false) and
     * setDoNotSell(true).
     */
    override val boolConsentConsumer: (Boolean) -> Unit =
        { hasUserConsent ->
            AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context)
            AppLovinPrivacySettings.setDoNotSell(!hasUserConsent, context)

            val log = AdsLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                // Logging runs only when AdsLog is enabled, so the string is not built otherwise.
                log.logger.log(level, "$adNetwork setHasUserConsent($hasUserConsent)\n    setDoNotSell(${!hasUserConsent})")
            }
        }

    /**
     * AppLovin gets 1 under its own mediator; under IronSource it gets 128, the same as the base
     * default.
     */
    override fun determineConsentPriority(mediator: Mediator): Int {
        return when (mediator) {
            Mediator.Applovin -> 1
            Mediator.IronSource -> 128
        }
    }
}
