/*
 * Wraps a Play Billing connection in a Flowable: each subscription builds a client, starts
 * connecting, and emits the client once setup reports OK, or fails with a BillingException built
 * from the response code otherwise. A service disconnect completes the stream, and cancelling ends
 * a client that is ready. ConnectionTransformer then shares and repeats that connection, and
 * errors are logged before they pass downstream.
 */
package com.lorrafen.billing.connection

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lorrafen.billing.exception.BillingException
import com.lorrafen.billing.log.BillingLog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

object BillingClientFactory {

    fun get(
        context: Context,
        listener: PurchasesUpdatedListener
    ): Flowable<BillingClient> {
        return Flowable.create(
            FlowableOnSubscribe { emitter: FlowableEmitter<BillingClient> ->
                val billingClient: BillingClient = BillingClient.newBuilder(context)
                    .setListener(listener)
                    .enablePendingPurchases()
                    .build()

                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Setup can finish after the subscriber has left, so nothing is emitted
                        // then; a client that did connect is closed here, because the cancellable
                        // may have run before it was ready.
                        if (!emitter.isCancelled) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                emitter.onNext(billingClient)
                            } else {
                                emitter.onError(
                                    BillingException.fromCode(billingResult.responseCode)
                                )
                            }
                        } else if (billingClient.isReady()) {
                            //Connection is cancelled.
                            //Billing client established. Close it.
                            billingClient.endConnection()
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // Completing rather than failing lets the repeat in ConnectionTransformer
                        // resubscribe and build a fresh client.
                        if (!emitter.isCancelled) emitter.onComplete()
                    }
                })

                // Runs on dispose; only a ready client is ended, so one still connecting is left
                // to the cancelled branch in onBillingSetupFinished.
                emitter.setCancellable {
                    if (billingClient.isReady()) {
                        billingClient.endConnection()
                    }
                }
            }, BackpressureStrategy.LATEST
        )
            .compose(ConnectionTransformer())
            .doOnError {
                BillingLog.e("Error on BillingClientFactory: ${it.localizedMessage}")
            }
    }
}
