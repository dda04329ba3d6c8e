/*
 * Keeps a process-wide set of ad networks in test mode. The string overloads map names through
 * AdNetwork.fromString and then call the typed overloads. Networks are added only in debug builds.
 */
package com.lorrafen.ads

import android.content.Context
import com.lorrafen.PublicApi
import com.lorrafen.SampleApi
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.extensions.debug

@PublicApi
object AdsManagerTestApi {

    /**
     * Entries are only ever added; nothing here removes them.
     */
    private val testModeEnabledSet = mutableSetOf<AdNetwork>()

    @SampleApi
    var isPreBidDebugAdaptersEnabled: Boolean = false

    fun isTestModeEnabled(networkName: String): Boolean {
        return isTestModeEnabled(AdNetwork.fromString(networkName))
    }

    @SampleApi
    fun isTestModeEnabled(adNetwork: AdNetwork): Boolean {
        return adNetwork in testModeEnabledSet
    }

    fun enableTestMode(context: Context, networkName: String) {
        val adNetwork = AdNetwork.fromString(networkName)
        // Unknown names are rejected with a warning before the debug check, so UNKNOWN never
        // enters the set through this path.
        if (adNetwork == AdNetwork.UNKNOWN) {
            AdsLog.w("Attempt to enable test mode for unknown ad network: $networkName")
            return
        }

        enableTestMode(context, adNetwork)
    }

    @SampleApi
    fun enableTestMode(context: Context, adNetwork: AdNetwork) {
        // In a non-debug build the request is only logged and the set stays unchanged.
        if (context.debug) {
            testModeEnabledSet.add(adNetwork)
        } else {
            AdsLog.w("Attempt to enable test mode in non debug build")
        }
    }
}
