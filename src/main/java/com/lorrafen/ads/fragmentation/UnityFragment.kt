/*
 * Writes a single boolean personalization decision into Unity Ads metadata, and toggles Unity
 * debug mode for testing. It overrides boolConsentConsumer, which receives an already decided
 * Boolean rather than the consent object.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import logging.FragmentLogs
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import java.util.logging.Level

@Keep
class UnityFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Unity, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = { isPersonalized ->
        applyBoolConsent(context, this, isPersonalized)
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestMode(isEnabled)
    }

    companion object {
        internal fun applyTestMode(isEnabled: Boolean) {
            UnityAds.setDebugMode(isEnabled)
        }

        private fun applyBoolConsent(context: Context, adFragment: UnityFragment, isPersonalized: Boolean) {
            // A fresh MetaData is built on each update, and both keys get the same value. The
            // values are handed to the SDK by the commit() call below.
            val metaData = MetaData(context)
            metaData["gdpr.consent"] = isPersonalized
            metaData["privacy.consent"] = isPersonalized
            metaData.commit()

            FragmentLogs.base.log(Level.FINE) {
                "${adFragment.adNetwork} metaData[gdpr.consent] = $isPersonalized\n" +
                        "    metaData[privacy.consent] = $isPersonalized"
            }
        }
    }
}
