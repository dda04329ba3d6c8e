// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClientStateListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
