// Stand-in for Google Play Billing's com.android.billingclient.api.AcknowledgePurchaseResponseListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
