/*
 * Turns a launch failure into a PurchaseErrorEvent tagged with the product id and pushes it to the
 * repository's errorReporter subject.
 */
package app.billing3

import com.android.billingclient.api.ProductDetails
import com.lorrafen.billing.event.BillingEvent
import com.lorrafen.billing.event.PurchaseErrorEvent
import com.lorrafen.billing.exception.BillingException

internal class ProductFailureHandler(private val owner: BillingRepository,
                                     private val productInfo: ProductDetails) : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        val reporter = owner.errorReporter
        val productId: String = productInfo.productId
        val event: BillingEvent = PurchaseErrorEvent(productId, BillingException.fromThrowable(e))
        // Nothing is rethrown here, so the calling stream decides what happens to the error.
        reporter.onNext(event)
    }
}
