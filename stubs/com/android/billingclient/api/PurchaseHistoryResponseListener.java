// Stand-in for Google Play Billing's com.android.billingclient.api.PurchaseHistoryResponseListener: a callback of the
// stand-in BillingClient, called on the main thread.
package com.android.billingclient.api;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, java.util.List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
