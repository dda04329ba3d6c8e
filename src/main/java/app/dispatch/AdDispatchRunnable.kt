/*
 * Defers one of three static calls until run, holding its three arguments untyped alongside a type
 * code. The field names do not describe the values: for type 1, bitmap holds a Context. Types 0
 * and 1 have their own branches, and every other value takes the last one.
 */
package app.dispatch

import android.content.Context
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.E0
import com.inmobi.media.rc_2
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.adapters.pangle.PangleInterstitialAdListener
import kotlin.jvm.internal.m0_2

// Runs one of several deferred ad calls; [type] selects which.
class AdDispatchRunnable(
    val data: Any?,
    val view: Any?,
    val bitmap: Any?,
    val type: Int
) : Runnable {

    override fun run() {
        // Arguments are cast only here, so a mismatch surfaces as ClassCastException on the thread
        // that runs this, not where it was built.
        when (type) {
            0 -> {
                val listener = view as rc_2
                val status = bitmap as InMobiAdRequestStatus
                rc_2.a(data as E0, listener, status)
            }
            1 -> {
                val billingClientVersion = view as InAppPurchaseUtils.BillingClientVersion
                val context = bitmap as Context
                InAppPurchaseAutoLogger.a(data as m0_2, billingClientVersion, context)
            }
            else -> {
                val request = view as PAGInterstitialRequest
                val listener = bitmap as PangleInterstitialAdListener
                PangleAdapter.i(data as String, request, listener)
            }
        }
    }
}
