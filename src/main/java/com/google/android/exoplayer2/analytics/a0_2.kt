/*
 * Adapts two untyped values, a and b, to three callback roles: a traced component factory, a
 * billing purchases callback and an analytics listener event. Each method casts the fields to the
 * types it needs, so only the methods that match what the instance was built with can run without
 * a ClassCastException.
 */
package com.google.android.exoplayer2.analytics

import android.os.Trace
import billing.BillingException
import billing.PurchaseList
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import components.ComponentCall
import components.ComponentContainer
import components.ComponentTask
import emitters.MaybeCreate
import java.util.AbstractCollection

class a0_2(
    @JvmField val a: Any,
    @JvmField val b: Any,
) : ListenerSet.Event<Any>, ComponentCall {

    // Runs the wrapped component factory inside a named trace section.
    override fun call(dependencyContainer: ComponentContainer): Any? {
        val sessionName = a as String
        val componentTask = b as ComponentTask<*>
        // The finally block ends the section even when the runner throws, which keeps begin and
        // end calls paired on this thread.
        try {
            Trace.beginSection(sessionName)
            return componentTask.runner.call(dependencyContainer)
        } finally {
            Trace.endSection()
        }
    }

    fun b(billingResult: BillingResult, purchases: PurchaseList) {
        val emitter = a as MaybeCreate.Emitter
        // A disposed subscriber gets nothing, so a late billing reply is dropped silently.
        if (!emitter.disposable.isDisposed()) {
            val code = billingResult.responseCode
            // Only the OK code yields the purchase items followed by completion; any other code is
            // turned into a BillingException from that code and sent as an error.
            if (code == BillingClient.BillingResponseCode.OK) {
                emitter.onSuccess(purchases.items as AbstractCollection<*>)
                emitter.onComplete()
            } else {
                emitter.onError(BillingException.Factory.fromCode(billingResult.responseCode))
            }
        }
    }

    override fun invoke(listener: Any) {
        DefaultAnalyticsCollector.i(a as AnalyticsListener.EventTime, b as DecoderCounters, listener as AnalyticsListener)
    }
}
