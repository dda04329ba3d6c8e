/*
 * Lets one target act as several callback types. apply and get choose their forward by kind, while
 * invoke, onExpandFailed and test always cast target to one fixed type. Kind 0 apply is how a
 * bound executeOn reference becomes the Rx function that maps a BillingClient to its purchases.
 */
package app.billing

import com.google.common.base.Function as GuavaFunction

import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.Clock
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector
import io.bidmachine.media3.exoplayer.z
import io.bidmachine.utils.lazy.LazyValue

import io.reactivex.functions.Function as RxFunction
import io.reactivex.functions.Predicate

import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.mraid.MRAIDView

/** Shared callback; [kind] selects which wrapped callback [target] stands for. */
class ValueAdapter(val target: Any?, val kind: Int) : RxFunction<Any, Any>, Predicate<Any>, LazyValue<Any?>,
        GuavaFunction<Any, Any>, ListenerSet.Event<Player.Listener>, MRAIDView.OnExpandCreativeFailListener {

    override fun apply(o: Any): Any = when (kind) {
        // The result is cast to non-null Any, so a null returned by the referenced member fails
        // here.
        0 -> (target as ExecuteOnAdapter).invoke(o) as Any
        else -> ExoPlayer.Builder.c(target as AnalyticsCollector, o as Clock)
    }

    override fun get(): Any? = when (kind) {
        2 -> io.bidmachine.ads.networks.gam.f.b(target as NetworkAdUnit)
        else -> WaterfallLoader.e(target as WaterfallLoader)
    }

    override fun invoke(listener: Player.Listener) {
        z.g(target as z, listener)
    }

    override fun onExpandFailed() {
        AdFeedbackView.a(target as AdFeedbackView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any): Boolean {
        return (target as (Any?) -> Any?).invoke(p0) as Boolean
    }
}
