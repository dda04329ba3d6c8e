/*
 * Holds one value b and an int kind a, and serves many single-method callback interfaces by
 * casting b to each interface's own type and delegating to it. Only get reads a; every other
 * method ignores it. Each call depends on the instance having been built with a b of the matching
 * type.
 */
package com.google.android.exoplayer2.analytics

import analytics.EventLogger
import android.os.Bundle
import com.applovin.mediation.MaxAdRequestListener
import com.lorrafen.analytics.event.BundleEvent
import com.explorestack.protobuf.adcom.Context
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import functions.ValueMapper
import functions.ValuePredicate
import io.bidmachine.BidMachine
import io.bidmachine.Executable
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import mappers.MappingFunction
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import values.MappedValue

class g0_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : ListenerSet.Event<Any>, LazyValue<Any?>, Executable<Any>, ValueMapper, ValuePredicate,
    Continuation<Any?, Task<Void?>>, HyBidAdvertisingId.Listener, MaxAdRequestListener {
    override fun invoke(listener: Any) {
        DefaultAnalyticsCollector.B(b as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun apply(value: Any): Any? {
        // The mapper's result must be a MappedValue, or the cast throws.
        return (b as MappingFunction).invoke(value) as MappedValue
    }

    /**
     * Ignores the incoming task's result and whether it failed, runs b, and returns an already
     * completed task holding null, so the next step in the chain starts right after the Runnable
     * finishes.
     */
    override fun then(task: Task<Any?>): Task<Void?> {
        (b as Runnable).run()
        return Tasks.forResult<Void?>(null)
    }

    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, isLimited: Boolean?) {
        DeviceInfo.a(b as DeviceInfo, advertisingId, isLimited)
    }

    override fun execute(mcc: Any) {
        (b as Context.Device.Builder).setMccmnc(mcc as String)
    }

    // The kind selects which lazily created value is produced.
    override fun get(): Any? {
        // For example, a of 1 calls BidMachine.e with b as a String, while a of 0 or 7 takes the
        // adaptive rendering path with b as a view component type.
        return when (a) {
            1 -> BidMachine.e(b as String)
            else -> io.bidmachine.ads.networks.adaptiverendering.f.c(b as Rendering.Phase.ViewComponent.ViewComponentType)
        }
    }

    override fun test(value: Any): Boolean {
        return (b as com.renlarix.sdk.a_2).invoke(value) as Boolean
    }

    override fun onAdRequestStarted(requestId: String) {
        // The request id is not used; every call logs the same event name with an empty Bundle.
        val bundle = Bundle()
        val event = BundleEvent("ad_banner_request_max", bundle)
        EventLogger.log(event)
    }
}
