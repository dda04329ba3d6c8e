package com.lorrafen.billing.event

import com.lorrafen.billing.exception.BillingException

/**
 * For internal use only!
 */
class PurchaseErrorEvent : BillingErrorEvent {

    /**
     * Purchase product id
     */
    val productId: String?

    /**
     * Constructs event with unknown product id.
     *
     * @param code error code for failed purchase.
     */
    constructor(code: Int) : super("ESPaymentTransactionFailed", code) {
        // With an unknown product, no productId param is added at all, so the key is absent rather
        // than null.
        productId = null
    }

    /**
     * Constructs event with known product id.
     *
     * @param productId product of the failed purchase.
     * @param error     exception for failed purchase.
     */
    constructor(
        productId: String,
        error: BillingException
    ) : super("ESPaymentTransactionFailed", error) {
        // The product id is kept both as a property and as a param. No constructor takes a product
        // id with a raw code.
        this.productId = productId
        params[PRODUCT_ID] = productId
    }
}
