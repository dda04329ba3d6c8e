/*
 * Builds a purchase query as a one-action stream. Through EventActionHandler kind 0, that stream
 * is flat-mapped onto each client from the billing source and wrapped in FlowableResult.
 */
package app.billing

import com.android.billingclient.api.Purchase

import connection.BillingClientSource

import io.reactivex.Flowable
import io.reactivex.functions.Function as RxFunction

import operators.FlowableResult

import org.reactivestreams.Publisher

class PurchaseQueryRepository(
        val client: BillingClientSource

) {

    fun queryPurchases(productId: String): FlowableResult<List<Purchase>> {
        // productId is passed on as the product type of the query parameters.
        val action = QueryPurchasesAction(productId)
        val actions: Flowable<QueryPurchasesAction> = Flowable.just(action)
        val handler = EventActionHandler(this, 0)
        @Suppress("UNCHECKED_CAST")
        val flowable: Flowable<List<Purchase>> = actions.flatMap(
                ResultMapper(handler, 0) as RxFunction<QueryPurchasesAction, Publisher<List<Purchase>>>)
        return FlowableResult(flowable)
    }
}
