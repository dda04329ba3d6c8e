/*
 * Holds three untyped arguments and a type code, and when run casts them to the parameter types of
 * one of five calls and makes that call. Types 0 to 3 are matched exactly; any other value goes to
 * the last branch, which needs a String in bitmap.
 */
package app.dispatch

import adform.AdFormCallback
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.inmobi.media.N7
import com.inmobi.media.T7
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdListener
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdapter
import kotlin.jvm.internal.m0_2

// Runs one of several deferred calls; [type] selects which.
class DispatchRunnable(
    val data: Any?,
    val view: Any?,
    val bitmap: Any?,
    val type: Int
) : Runnable {

    override fun run() {
        // Casts happen only at run time, so a wrong argument type throws ClassCastException on the
        // running thread.
        when (type) {
            0 -> {
                val element = view as T7
                val containerView = bitmap as ViewGroup
                N7.a(data as N7, element, containerView)
            }
            1 -> {
                // This local shadows the bitmap property, so the next line must use this.bitmap to
                // read the ImageView stored in that field.
                val bitmap = view as Bitmap
                val imageView = this.bitmap as ImageView
                ImageViewUtils.f(data as j, bitmap, imageView)
            }
            2 -> MediaSourceEventListener.EventDispatcher.e(
                data as MediaSourceEventListener.EventDispatcher,
                view as MediaSourceEventListener,
                bitmap as MediaLoadData
            )
            3 -> APSInterstitialAdapter.a(data as APSInterstitialAdListener, view as APSInterstitialAdapter, bitmap as m0_2)
            else -> io.bidmachine.rendering.internal.adform.html.a_2.h(
                data as io.bidmachine.rendering.internal.adform.html.a_2,
                view as AdFormCallback,
                bitmap as String
            )
        }
    }
}
