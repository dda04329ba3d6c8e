/*
 * Adapts one object to several callback interfaces, with the constructor's kind choosing the
 * target's type and which static helper or lambda each callback forwards to. Each method casts
 * target on every call, so a kind paired with the wrong target type fails with ClassCastException
 * at call time, not at construction.
 */
package app.billing

import com.renlarix.sdk.mraid.MraidAdRenderer
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.z
import io.bidmachine.utils.lazy.LazyValue

import io.reactivex.functions.BiFunction

/** Shared callback; [kind] selects which wrapped callback [target] stands for. */
class DispatchingCallback(val target: Any?, val kind: Int) : BiFunction<Any, Any, Any>,
        ViewTreeInspector.ObstructionsChangeListener, LazyValue<Any?>, ListenerSet.Event<Player.Listener> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any, o1: Any): Any = when (kind) {
        // Kind 0 requires the lambda's result to be a List; any other value throws
        // ClassCastException here.
        0 -> (target as (Any?, Any?) -> Any).invoke(o, o1) as List<*>
        2 -> (target as (Any?, Any?) -> Any).invoke(o, o1)
        else -> (target as (Any?, Any?) -> Any).invoke(o, o1)
    }

    /**
     * Kind 3 expects a WaterfallLoader target; every other kind expects a String.
     */
    override fun get(): Any? = when (kind) {
        3 -> WaterfallLoader.f(target as WaterfallLoader)
        else -> VisibilityTrackerImpl.g(target as String)
    }

    override fun invoke(listener: Player.Listener) {
        when (kind) {
            5 -> SimpleBasePlayer.Y(target as SimpleBasePlayer.State, listener)
            else -> z.A(target as z, listener)
        }
    }

    override fun onChanged(list: List<*>) {
        MraidAdRenderer.a(target as MraidAdRenderer, list)
    }
}
