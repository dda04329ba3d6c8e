/*
 * Maps the shared testing switch onto HyBid test mode. This fragment overrides no consent
 * consumer, so consent handling is whatever the base class provides.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
class PubnativeFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestMode(isEnabled)
    }

    companion object {
        internal fun applyTestMode(isEnabled: Boolean) {
            HyBid.setTestMode(isEnabled)
        }
    }
}
