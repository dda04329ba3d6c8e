/*
 * Fetches the user's purchase history for one product type through the billing client's
 * asynchronous query, wrapped as a Flowable. Each subscription sends a new query. An OK response
 * emits the record list once and completes; any other code errors with an exception built from
 * that code.
 */
package com.lorrafen.billing.action

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.lorrafen.billing.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Responsible for listing all purchases made by a user.
 */
internal class HistoryAction(private val type: String) :
    BillingAction<List<PurchaseHistoryRecord>>() {

    override fun executeOn(billingClient: BillingClient): Flowable<List<PurchaseHistoryRecord>> {
        this.billingClient = billingClient
        return Flowable.create(this, BackpressureStrategy.LATEST)
    }

    override fun subscribe(emitter: FlowableEmitter<List<PurchaseHistoryRecord>>) {
        requireNotNull(billingClient).queryPurchaseHistoryAsync(type,
            object : PurchaseHistoryResponseListener {
                override fun onPurchaseHistoryResponse(
                    billingResult: BillingResult,
                    list: List<PurchaseHistoryRecord>?
                ) {
                    // Once the subscriber cancels, the result is dropped without emitting.
                    if (emitter.isCancelled) return

                    when {
                        isSuccess(billingResult.responseCode) -> {
                            // On success a null list becomes an empty list, so subscribers get a
                            // non-null value even when there is no history.
                            if (list == null) {
                                emitter.onNext(emptyList())
                            } else {
                                emitter.onNext(list)
                            }
                            emitter.onComplete()
                        }
                        else -> {
                            emitter.onError(BillingException.fromCode(billingResult.responseCode))
                        }
                    }
                }
            })
    }
}
