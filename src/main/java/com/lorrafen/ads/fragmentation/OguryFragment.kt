/*
 * Sends a US opt-out flag to the Ogury SDK when CCPA applies, and switches the SDK log level for
 * testing. Consent outside CCPA leaves the SDK untouched.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import logging.FragmentLogs
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class OguryFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        if (consent.isCcpaApplicable) {
            // The opt-out value is the inverse of isPersonalized, and it is computed again for the
            // log message below.
            Ogury.setPrivacyData(
                context,
                "us_optout",
                !isPersonalized(consent)
            )

            FragmentLogs.base.log(Level.FINE) {
                "$adNetwork setPrivacyData us_optout = " + !isPersonalized(consent)
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        onEnabledChanged(isEnabled)
    }

    companion object {
        fun onEnabledChanged(isEnabled: Boolean) {
            // Testing turns on DEBUG logging; otherwise only errors are logged.
            OguryLog.enable(if (isEnabled) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
        }
    }
}
