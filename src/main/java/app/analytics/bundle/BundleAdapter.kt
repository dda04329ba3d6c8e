package app.analytics.bundle

import android.content.Context
import app.analytics2.AdapterKey
import app.analytics2.EventAdapter
import com.lorrafen.fcm.FcmConfig

/**
 * The newer analytics manager's events adapter, told of each consent change.
 */
class BundleAdapter(val context: Context, val fcmConfig: FcmConfig) : EventAdapter(AdapterKey.BUNDLE) {

    /** How many consent changes it was told of. */
    @Volatile
    var consentChanges = 0
        private set

    fun onConsentChanged(context: Context) {
        consentChanges++
    }
}
