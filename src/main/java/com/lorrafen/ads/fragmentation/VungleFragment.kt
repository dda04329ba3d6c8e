/*
 * Hands one boolean personalization decision to the Vungle privacy settings, using the same value
 * for both the GDPR and the CCPA status.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import mediationlog.MediationLogs
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings
import java.util.logging.Level

@Keep
class VungleFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = { isPersonalized ->
        applyBoolConsent(this, isPersonalized)
    }

    companion object {
        private fun applyBoolConsent(adFragment: VungleFragment, isPersonalized: Boolean) {
            VunglePrivacySettings.setGDPRStatus(isPersonalized, "")
            // The flag is used here without inversion, so personalized consent gives true for both
            // calls.
            VunglePrivacySettings.setCCPAStatus(isPersonalized)

            MediationLogs.base.log(Level.FINE) {
                "${adFragment.adNetwork} setGDPRStatus($isPersonalized)\n" +
                        "    setCCPAStatus($isPersonalized)"
            }
        }
    }
}
