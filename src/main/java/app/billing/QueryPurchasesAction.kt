/*
 * Queries the billing client's purchases when subscribed and hands the emitter to
 * PurchaseResponseHandler, which completes or fails the stream.
 */
package app.billing

import actions.BillingAction

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

import io.reactivex.FlowableEmitter

class QueryPurchasesAction(
        val productId: String
) : BillingAction<List<Purchase>>() {

    override fun subscribe(emitter: FlowableEmitter<List<Purchase>>) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productId).build()
        // Throws IllegalArgumentException if billingClient is still null at subscription.
        val client = requireNotNull(billingClient)
        client.queryPurchasesAsync(params, PurchaseResponseHandler(emitter, this))
    }
}
