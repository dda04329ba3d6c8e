package app.billing3

import b0.i

import billing.BillingException
import billing.event.PaymentErrorEvent
import billing.event.PurchaseEvent

internal class ProductFailureHandler(private val owner: BillingRepository,
                                     private val productInfo: i) : (Throwable) -> Unit {
    /**
     * Reports any flow failure as "ESPaymentTransactionFailed" with the product id added under
     * "productId"; nothing is rethrown here.
     */
    override operator fun invoke(e: Throwable) {
        val reporter = owner.errorReporter
        val productId: String = productInfo.c
        val event: PurchaseEvent =
            PaymentErrorEvent("ESPaymentTransactionFailed", BillingException.Factory.fromThrowable(e))
        event.params["productId"] = productId
        reporter.b(event)
    }
}
