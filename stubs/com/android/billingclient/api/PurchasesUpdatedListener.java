// Stand-in for Google Play Billing's com.android.billingclient.api.PurchasesUpdatedListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
