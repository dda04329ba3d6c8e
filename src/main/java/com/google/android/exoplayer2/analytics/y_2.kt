/*
 * Three fields serve three roles. a picks the analytics event path, while b and c act as a
 * registry and key in then, and b alone acts as an emitter in a. then removes the key from the
 * registry's pending entries under the registry's lock and returns the same task. a turns a
 * billing result into success or error.
 */
package com.google.android.exoplayer2.analytics

import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import emitters.MaybeCreate
import tasks.RequestRegistry

class y_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any,
) : ListenerSet.Event<Any>, io.bidmachine.media3.common.util.ListenerSet.Event<Any>, Continuation<Any?, Task<Any?>> {
    override fun invoke(listener: Any) {
        // For example, a of 0 sends c as a CueGroup to the exoplayer2 collector; a of 1 or any
        // other value sends c as an Exception to the media3 collector.
        when (a) {
            0 -> DefaultAnalyticsCollector.c0(b as AnalyticsListener.EventTime, c as CueGroup, listener as AnalyticsListener)
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.u(b as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime, c as Exception, listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)
        }
    }

    // Drops the finished request from the pending ones and passes the task on.
    override fun then(task: Task<Any?>): Task<Any?> {
        val registry = b as RequestRegistry
        val key = c as String
        // The removal runs while holding the registry's monitor, so it is serialized with any
        // other code that locks the same object.
        synchronized(registry) {
            registry.pending.remove(key)
            // The task is returned unchanged, so downstream steps see its original result or
            // failure.
            return task
        }
    }

    /**
     * The string argument and c are not read here.
     */
    fun a(billingResult: BillingResult, ignored: String) {
        val emitter = b as MaybeCreate.Emitter
        if (!emitter.disposable.isDisposed()) {
            val code = billingResult.responseCode
            if (code == BillingClient.BillingResponseCode.OK) {
                // On success the emitted value is the OK response code itself, not a payload.
                emitter.onSuccess(code)
                emitter.onComplete()
            } else {
                emitter.onError(BillingException.Factory.fromCode(code))
            }
        }
    }
}
