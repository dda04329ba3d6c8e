/*
 * One class implements many single-method interfaces, so an instance bound to b can be passed
 * wherever any of them is expected. Each method casts b to the type that its use needs, and a
 * mismatch throws ClassCastException only when that method is called. Only execute, invoke, test
 * and the two-argument apply branch on a. Every other method ignores a, and each branch's last
 * case is taken for any unlisted value.
 */
package com.renlarix.sdk

import com.lorrafen.ads.ErrorAndEventDispatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ironsource.adapters.moloco.MolocoAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.renlarix.sdk.internal.Callback
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import consent.FilterPredicate
import consentcore.ConsentManager
import filters.FilterSource
import privacy.settings.HeadersBuilder
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.l0_2
import io.bidmachine.media3.exoplayer.z
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import listing.ListBuilder
import region.Region
import taskresult.TaskResultHolder

/** Adapts [b] to several callback interfaces; [a] selects the behaviour where one interface serves several uses. */
class m_2(@JvmField val b: Any?, @JvmField val a: Int) : Callback<Any?>, Function<Any, Any?>, Executable<Any?>, ListenerSet.Event<Any?>, LazyValue<Any?>, OnCompleteListener<Any?>, Predicate<Any>, MolocoBidTokenListener, BiFunction<Any, Any, Any?> {
    override fun apply(p1: Any): Any? {
        return (b as ErrorAndEventDispatcher).invoke(p1)
    }

    override fun call(p1: Any?) {
        RenlaRixRewardedAd.d(b as RenlaRixRewardedAd, p1 as String)
    }

    /**
     * a equal to 2 sets dnd on a Device builder; any other a treats b as an App builder and sets
     * storecat.
     */
    override fun execute(p1: Any?) {
        when (a) {
            2 -> {
                val booleanValue = p1 as Boolean
                (b as Device.Builder).setDnd(booleanValue)
            }
            else -> (b as App.Builder).setStorecat(p1 as String)
        }
    }

    override fun get(): Any? {
        return VideoPlayerActivity.a(b as VideoPlayerActivity)
    }

    override fun invoke(p1: Any?) {
        when (a) {
            // a equal to 4 routes to SimpleBasePlayer; any other value routes to z.f.
            4 -> SimpleBasePlayer.Z(b as SimpleBasePlayer.State, p1 as Player.Listener)
            else -> z.f(b as l0_2, p1 as Player.Listener)
        }
    }

    override fun onBidTokenResult(s: String?, type: MolocoAdError.ErrorType?) {
        MolocoAdapter.b(b as BiddingDataCallback, s, type)
    }

    /**
     * The task's own outcome is never read, so the pending holder is given a null result whether
     * the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (b as TaskResultHolder.Pending).completionSource.trySetResult(null)
    }

    /**
     * Cases 1 and 13 both delegate to FilterPredicate, and 11 delegates to FilterSource. Any other
     * a is true only when the consent manager's region equals UNKNOWN.
     */
    override fun test(p1: Any): Boolean {
        when (a) {
            1 -> return (b as FilterPredicate).invoke(p1) as Boolean
            11 -> return (b as FilterSource).invoke(p1) as Boolean
            13 -> return (b as FilterPredicate).invoke(p1) as Boolean
            else -> return (b as ConsentManager).regionInfo.region == Region.UNKNOWN
        }
    }

    /**
     * a equal to 10 combines both values with HeadersBuilder; any other value uses ListBuilder.
     */
    override fun apply(p1: Any, p2: Any): Any? {
        when (a) {
            10 -> return (b as HeadersBuilder).invoke(p1, p2)
            else -> return (b as ListBuilder).invoke(p1, p2)
        }
    }
}
