package com.lorrafen.billing.event

import com.android.billingclient.api.Purchase

/**
 * For internal use only! A verified purchase.
 */
class PurchaseEvent(purchase: Purchase) : BillingPurchaseEvent("ESPaymentTransactionSucceeded", purchase)
