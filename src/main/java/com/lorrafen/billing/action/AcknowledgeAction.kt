/*
 * Wraps the billing client's asynchronous acknowledge call in a Flowable. executeOn stores the
 * client and returns a Flowable whose every subscription calls subscribe, which issues a new
 * acknowledge request. The callback emits the purchase token once and completes, or errors with an
 * exception built from the response code.
 */
package com.lorrafen.billing.action

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.lorrafen.billing.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Responsible for acknowledging a purchase.
 * Emits the purchase token once the purchase is acknowledged.
 */
internal class AcknowledgeAction(private val params: AcknowledgePurchaseParams) :
    BillingAction<String>() {

    override fun executeOn(billingClient: BillingClient): Flowable<String> {
        this.billingClient = billingClient
        return Flowable.create(this, BackpressureStrategy.LATEST)
    }

    override fun subscribe(emitter: FlowableEmitter<String>) {
        requireNotNull(billingClient).acknowledgePurchase(params, object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                // A cancelled subscriber gets nothing, not even the error.
                if (emitter.isCancelled) return

                val responseCode = billingResult.responseCode
                when {
                    isSuccess(responseCode) -> {
                        // The token comes from the params, not from the response.
                        emitter.onNext(params.purchaseToken)
                        emitter.onComplete()
                    }
                    else -> {
                        emitter.onError(BillingException.fromCode(responseCode))
                    }
                }
            }
        })
    }
}
