/*
 * Pushes consent and debug settings to the Mintegral SDK. Each consent update runs two independent
 * steps: a context-based consent status and, under CCPA, a do-not-track flag. Each step is wrapped
 * so that an exception on the calling thread causes one retry posted to the UI thread through
 * AppLovinSdkUtils. The debug flag is always set from the UI thread.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import mediationlog.MediationLogs
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class MintegralFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Mintegral, context) {

    /**
     * Wrapped separately so a failure in the first step does not stop the second. setConsentStatus
     * receives only the context, not the consent object.
     */
    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        safeCallOnBackgroundThread { applyConsentStatus(context, this) }
        safeCallOnBackgroundThread { applyDoNotTrackStatus(consent, this) }
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestMode(isEnabled)
    }

    // Runs the block here and retries it on the UI thread if it fails
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // The retry is not wrapped, so an exception from it is not caught by this method.
            AppLovinSdkUtils.runOnUiThread { block() }
        }
    }

    companion object {
        private fun applyTestMode(isEnabled: Boolean) {
            AppLovinSdkUtils.runOnUiThread {
                MBridgeConstans.DEBUG = isEnabled
            }
        }

        private fun applyConsentStatus(context: Context, adFragment: MintegralFragment) {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
            MediationLogs.base.log(Level.FINE) {
                "${adFragment.adNetwork} setConsentStatus(context)"
            }
        }

        private fun applyDoNotTrackStatus(consent: Consent, adFragment: MintegralFragment) {
            if (consent.isCcpaApplicable) {
                // Do-not-track is the inverse of personalization: personalized consent gives
                // false.
                val isDoNotTrack = !adFragment.isPersonalized(consent)
                MBridgeSDKFactory.getMBridgeSDK()
                    .setDoNotTrackStatus(isDoNotTrack)

                MediationLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setDoNotTrackStatus($isDoNotTrack)"
                }
            }
        }
    }
}
