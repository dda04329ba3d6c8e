package com.lorrafen.billing.event

import com.lorrafen.billing.exception.BillingException

/**
 * For internal use only!
 */
class ConsumeErrorEvent : BillingErrorEvent {
    /**
     * Returns product id of failed purchase.
     *
     * @return in-app product id.
     */
    val productId: String

    /**
     * Both constructors keep the product id twice: as a property and under the shared productId
     * param key.
     */
    constructor(productId: String, code: Int) : super(
        "ESConsumeTransactionFailed",
        code
    ) {
        this.productId = productId
        params[PRODUCT_ID] = productId
    }

    constructor(productId: String, error: BillingException) : super(
        "ESConsumeTransactionFailed",
        error
    ) {
        this.productId = productId
        params[PRODUCT_ID] = productId
    }
}
