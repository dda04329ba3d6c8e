/*
 * Adapts one target to an Rx function, a critical section, a lazy value, an analytics listener
 * event and an expand-failure listener, each of which forwards to a lambda or a static helper.
 * apply and get branch on kind; execute, invoke and onExpandFailed ignore kind and always cast
 * target to one fixed type.
 */
package app.billing

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue

import io.reactivex.functions.Function as RxFunction

import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.mraid.MRAIDView

/** Shared callback; [kind] selects which wrapped callback [target] stands for. */
class ResultMapper(val target: Any?, val kind: Int) : RxFunction<Any, Any>, SynchronizationGuard.CriticalSection<Any?>,
        LazyValue<Any?>, ListenerSet.Event<AnalyticsListener>, MRAIDView.OnExpandCreativeFailListener {

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any = when (kind) {
        // Kind 0 is how PurchaseQueryRepository flat-maps a QueryPurchasesAction to its purchases
        // Flowable.
        0 -> (target as EventActionHandler).invoke(o)
        // Kind 2 and the default branch cast the lambda's result, so a non-Boolean or non-Unit
        // result throws ClassCastException.
        2 -> (target as (Any?) -> Any?).invoke(o) as Boolean
        8 -> (target as (Any?) -> Any).invoke(o)
        else -> (target as (Any?) -> Any?).invoke(o) as Unit
    }

    override fun execute(): Any? {
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }

    /**
     * Kinds 3, 4 and 5 each take a distinct target type; all other kinds expect a WaterfallLoader.
     */
    override fun get(): Any? = when (kind) {
        3 -> io.bidmachine.d_2.d_3.d(target as io.bidmachine.d_2)
        4 -> BidMachineFetcher.b(target as AdRequest<*>)
        5 -> io.bidmachine.ads.networks.gam.f.c(target as NetworkAdUnit)
        else -> WaterfallLoader.a(target as WaterfallLoader)
    }

    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.T(target as AnalyticsListener.EventTime, listener)
    }

    override fun onExpandFailed() {
        AdFeedbackActivity.a(target as AdFeedbackActivity)
    }
}
