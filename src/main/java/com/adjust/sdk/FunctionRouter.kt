/*
 * Another single-class adapter: each implemented interface method casts target to one expected
 * type and forwards to one call on it. apply(p1), get() and test() choose their call by kind and
 * send any unlisted kind to the else branch; execute, invoke, onAdClosed, onAdRewarded and
 * onResult ignore kind. Several branches chain into CallbackRouter or RewardedCallback and cast
 * the result, so the routed call must return the type named in the cast.
 */
package com.adjust.sdk

import android.view.View
import androidx.arch.core.util.Function
import com.applovin.impl.e7_2
import com.applovin.impl.y4_2
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.renlarix.sdk.ad.rendering.ExtendedController
import com.renlarix.sdk.mraid.MraidAdRenderer
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.vast.model.Tracking
import com.smaato.sdk.video.vast.tracking.VastEventTracker
import io.bidmachine.Executable
import io.bidmachine.d_2
import io.bidmachine.ads.networks.adaptiverendering.f
import io.bidmachine.ads.networks.gam_dynamic.w_2
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.provider.TopicProvider
import app.ads.rewarded.InneractiveRewardedAd
import ads.plugin.callbacks.RewardedCallback
import app.callbacks.ApplyCallback
import app.callbacks.ResultCallback

internal class FunctionRouter(
    private val target: Any,
    private val kind: Int
) : ApplyCallback, Function<Any?, Any?>, ExtendedController.AdCloseListener, Predicate<Any?>, LazyValue<Any?>, Executable<Any?>, ListenerSet.Event<Any?>, ResultCallback, TopicProvider.Callback, InneractiveFullScreenAdRewardedListener {

    override fun apply(p1: Any?): Any? {
        return when (kind) {
            1 -> e7_2.d1(target as e7_2, p1 as y4_2)
            // Kind 11 expects a Set back, which CallbackRouter kind 4 returns as its merged
            // LinkedHashSet of billing items; unlisted kinds go to RewardedCallback and must yield
            // Unit.
            11 -> (target as CallbackRouter).invoke(p1) as Set<*>
            else -> (target as RewardedCallback).invoke(p1) as Unit
        }
    }

    override fun execute(p1: Any?) {
        (target as Device.Builder).setFreemem(p1 as Long)
    }

    override fun get(): Any? {
        return when (kind) {
            5 -> d_2.g(target as d_2)
            7 -> f.e(target as Rendering.Phase.ViewComponent.Layout.Constraint.Anchor)
            8 -> w_2.g(target as w_2)
            else -> VisibilityTrackerImpl.h(target as View)
        }
    }

    override fun invoke(p1: Any?) {
        SimpleBasePlayer.R(target as SimpleBasePlayer.State, p1 as Player.Listener)
    }

    override fun onAdClosed() {
        MraidAdRenderer.d(target as MraidAdRenderer)
    }

    /**
     * The reward callback ignores the ad spot and only updates the rewarded ad's state.
     */
    override fun onAdRewarded(p0: InneractiveAdSpot?) {
        (target as InneractiveRewardedAd).updateState(6)
    }

    override fun onResult(p0: List<String?>?) {
        TopicManager.a(target as TopicManager, p0)
    }

    override fun test(p1: Any?): Boolean {
        return when (kind) {
            // Kind 0 expects a Boolean, which CallbackRouter kind 0 returns as its handler
            // readiness check; unlisted kinds leave the decision to RewardedCallback.
            0 -> (target as CallbackRouter).invoke(p1) as Boolean
            3 -> VastEventTracker.b(target as VastEventTracker, p1 as Tracking)
            else -> (target as RewardedCallback).invoke(p1) as Boolean
        }
    }
}
