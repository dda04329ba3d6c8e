// Stand-in for Google Play Billing's com.android.billingclient.api.PurchasesResponseListener: the
// callback of the stand-in BillingClient's queryPurchasesAsync, called on the main thread.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
