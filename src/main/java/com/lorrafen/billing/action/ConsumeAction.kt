/*
 * Consumes a purchase by its token through the billing client's asynchronous consume call, wrapped
 * as a Flowable. Each subscription builds ConsumeParams and sends the request. On an OK response
 * the response code is emitted once and the stream completes; otherwise it errors with an
 * exception built from the code.
 */
package com.lorrafen.billing.action

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.lorrafen.billing.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Responsible for consuming consumable products. Consuming allows them to be purchased again.
 */
internal class ConsumeAction(private val token: String) : BillingAction<Int>() {

    override fun executeOn(billingClient: BillingClient): Flowable<Int> {
        this.billingClient = billingClient
        return Flowable.create(this, BackpressureStrategy.LATEST)
    }

    override fun subscribe(emitter: FlowableEmitter<Int>) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()

        // If dispose ran before subscription, requireNotNull throws here and Flowable.create
        // delivers that as an error.
        requireNotNull(billingClient).consumeAsync(params, object : ConsumeResponseListener {

            override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
                if (emitter.isCancelled) return

                val responseCode = billingResult.responseCode
                when {
                    isSuccess(responseCode) -> {
                        // The emitted value is always the OK code.
                        emitter.onNext(responseCode)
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
