/*
 * Adapts two captured values to several callback interfaces, giving each entry point its own
 * delegate. An instance only works through the interface whose casts match the values it was built
 * with, and any other entry point throws ClassCastException. Most entry points forward to a static
 * helper, while the paid-event one builds the revenue data itself.
 */
package app.core

import android.app.Activity
import app.ads.revenue.PaidEventCallback
import app.ads.revenue.PaidEventData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.unity.RateUsHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue

// One object serving several SDK callback interfaces; each entry point casts the two captured values.
class ForwardingCallback(
    val owner: Any,
    val argument: Any,
) : OnCompleteListener<ReviewInfo>,
    LazyValue<Any?>,
    ListenerSet.Event<AnalyticsListener>,
    OnPaidEventListener,
    NonNullConsumer<ParseResult<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(parseResult: ParseResult<*>) {
        WrapperParser.f(
            owner as Wrapper.Builder,
            argument as List<Nothing>,
            parseResult,
        )
    }

    override fun get(): Any? {
        return io.bidmachine.ads.networks.gam_dynamic.c_2.c(
            owner as io.bidmachine.ads.networks.gam_dynamic.c_2,
            argument as InternalAd,
        )
    }

    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.q0(
            owner as AnalyticsListener.EventTime,
            argument as PlaybackParameters,
            listener,
        )
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        // Hands the finished review-info task, with the captured ReviewManager and Activity, to
        // RateUsHelper's listener type.
        RateUsHelper.ShowRateUsDialogOnCompleteListener(
            task,
            owner as ReviewManager,
            argument as Activity,
        )
    }

    /**
     * Reports nothing when the ad view has no response info or no loaded adapter info. The value
     * is converted from micros, so 2,500,000 micros becomes 2.5. The data carries the adapter's
     * source name and instance id, is tagged AdMobMediation, and goes to the captured
     * PaidEventCallback.
     */
    override fun onPaidEvent(adValue: AdValue) {
        (owner as AdView).responseInfo?.loadedAdapterResponseInfo?.also { info ->
            PaidEventData(
                AdNetwork.AdMobMediation,
                adValue.valueMicros / 1000000.0,
                info.adSourceName,
                info.adSourceInstanceId,
            ).let { (argument as PaidEventCallback).onPaidEvent(it) }
        }
    }
}
