// Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetailsResponseListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
