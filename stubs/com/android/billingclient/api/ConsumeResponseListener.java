// Stand-in for Google Play Billing's com.android.billingclient.api.ConsumeResponseListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
