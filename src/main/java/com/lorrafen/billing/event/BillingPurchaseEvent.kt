/*
 * Copies the purchase's product id, purchase time as a string and order id into the event
 * parameters when each purchase event is constructed.
 */
package com.lorrafen.billing.event

import com.android.billingclient.api.Purchase

/**
 * For internal use only!
 */
abstract class BillingPurchaseEvent(
    name: String,
    val purchase: Purchase
) :
    BillingEvent(name) {

    init {
        params[PRODUCT_ID] = purchase.sku
        params["purchaseTime"] = purchase.purchaseTime.toString()
        params["orderId"] = purchase.orderId
    }
}
