/*
 * Serves as three callbacks, and what emitter and action hold depends on which one is called. As a
 * purchases listener it finishes a FlowableEmitter. As a CompletableOnSubscribe it runs a suspend
 * block as a coroutine, using emitter as its context. As an analytics event it forwards an event
 * time and an exception.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet

import billing.BillingException

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.FlowableEmitter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

import rxcoroutines.CompletableCoroutine
import rxcoroutines.CoroutineCancellable

/** Shared callback; which of the implemented callbacks is used decides what [emitter] and [action] hold. */
class PurchaseResponseHandler(
        val emitter: Any?,
        val action: Any?
) : PurchasesResponseListener, ListenerSet.Event<AnalyticsListener>, CompletableOnSubscribe {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        @Suppress("UNCHECKED_CAST")
        val purchasesEmitter = emitter as FlowableEmitter<List<Purchase>>
        // A cancelled subscriber gets nothing, so a response arriving after disposal is dropped.
        if (purchasesEmitter.isCancelled) {
            return
        }
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingResponseCode.OK -> {
                // On OK the list is emitted once and the stream completes; any other response code
                // ends it with a BillingException built from that code.
                purchasesEmitter.onNext(purchaseList)
                purchasesEmitter.onComplete()
            }
            else -> {
                purchasesEmitter.onError(BillingException.fromCode(billingResult.responseCode))
            }
        }
    }

    override fun subscribe(subscriber: CompletableEmitter) {
        val context = GlobalScope.newCoroutineContext(emitter as CoroutineContext)
        val job = CompletableCoroutine(context, subscriber)
        val cancellable = CoroutineCancellable(job)
        // The cancellable is set before the job starts, so disposing the Completable cancels the
        // coroutine at any point once it runs.
        subscriber.setCancellable(cancellable)
        @Suppress("UNCHECKED_CAST")
        job.start(CoroutineStart.DEFAULT, job, action as suspend CoroutineScope.() -> Unit)
    }

    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.d(emitter as AnalyticsListener.EventTime, action as Exception, listener)
    }
}
