/*
 * Looks up SKU details for the given params through the billing client's asynchronous query,
 * wrapped as a Flowable. Each subscription sends a new query and emits at most one list before
 * completing or failing.
 */
package com.lorrafen.billing.action

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.lorrafen.billing.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * Get details for SKUs contained in object [SkuDetailsParams]
 */
internal class SkuDetailsAction(private val params: SkuDetailsParams) :
    BillingAction<List<SkuDetails>>() {

    override fun executeOn(billingClient: BillingClient): Flowable<List<SkuDetails>> {
        this.billingClient = billingClient
        return Flowable.create(this, BackpressureStrategy.LATEST)
    }

    override fun subscribe(emitter: FlowableEmitter<List<SkuDetails>>) {
        requireNotNull(billingClient).querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                mutableList: List<SkuDetails>?
            ) {
                // Results that arrive after cancellation are ignored.
                if (emitter.isCancelled) return

                when {
                    // Unlike the history action, this does not turn a null list into an empty one:
                    // an OK code with a null list falls to the error branch, whose exception is
                    // built from that OK code.
                    isSuccess(billingResult.responseCode) && mutableList != null -> {
                        emitter.onNext(mutableList)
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
