/*
 * BidMachine network fragment that maps the testing flag onto the SDK.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

/**
 * [AdNetworkFragment] implementation for BidMachine.
 */
@Keep
public class BidMachineFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.BidMachine, context) {

    /**
     * One flag switches both logging and test mode on or off together.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enabled ->
            BidMachine.setLoggingEnabled(enabled)
            BidMachine.setTestMode(enabled)
        }
}
