// Stand-in for Google Play Billing's com.android.billingclient.api.PurchaseHistoryRecord: a past
// purchase, kept after it is consumed.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + originalJson;
    }
}
