package com.lorrafen.billing.event

import com.android.billingclient.api.Purchase

/**
 * For internal use only! A consumed purchase.
 */
class ConsumeEvent(purchase: Purchase) : BillingPurchaseEvent("ESConsumeTransactionSucceeded", purchase)
