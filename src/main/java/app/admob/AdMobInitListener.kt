/*
 * Bridges the Mobile Ads initialization callback to the adapter's InitCallback: when the SDK
 * finishes, it invokes the callback first and then writes a log entry, whatever the reported
 * status holds.
 */
package app.admob

import app.adapter.AdLog
import app.adapter.InitCallback
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class AdMobInitListener(private val callback: InitCallback) :
    OnInitializationCompleteListener {

    override fun onInitializationComplete(initStatus: InitializationStatus) {
        callback.invoke()

        AdLog.log(AdNetwork.GoogleAdManager, "AdMobWrapper")
    }
}
