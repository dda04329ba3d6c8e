// Part of the Google Play Billing stand-in (no such class in Play Billing): the store behind the
// stand-in BillingClient, kept for the process. It knows each product that the app asks about
// under a valid Play product id (lowercase letters, digits, '_' and '.', starting with a letter or
// a digit), as the type the app asks for. It is unpaid: no purchase and no history but those made
// through its billing flow, and a flow that the user would pay in ends as the user cancelling it.
// Only test code sets it to paid (src/test/.../StandInPayments), handing in the signer that signs
// each purchase's JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

    /** Signs a purchase's JSON as Play would, giving the Base64 signature. */
    public interface Signer {
        String sign(String purchaseJson);
    }

    private static final Pattern PRODUCT_ID = Pattern.compile("[a-z0-9][a-z0-9_.]*");

    /** Null: unpaid. Set only by test code, which lies in this package among the tests. */
    static Signer signer;
    private static int orders;
    /** Owned purchases by token, and every purchase made, each with the signer that signed it. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static final List<Owned> history = new ArrayList<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    private StandInStore() {
    }

    /** Test code only: unpaid again, with no purchases and no history. */
    public static synchronized void reset() {
        signer = null;
        owned.clear();
        history.clear();
        connected.clear();
    }

    /** Test code only: Play drops each connection, as when its service dies. */
    public static void dropConnections() {
        List<BillingClient> clients;
        synchronized (StandInStore.class) {
            clients = new ArrayList<>(connected);
            connected.clear();
        }
        for (BillingClient client : clients) {
            client.onServiceDisconnected();
        }
    }

    static synchronized void connect(BillingClient client) {
        connected.add(client);
    }

    static synchronized void disconnect(BillingClient client) {
        connected.remove(client);
    }

    static synchronized List<SkuDetails> details(List<String> productIds, String type) throws JSONException {
        List<SkuDetails> result = new ArrayList<>();
        for (String id : productIds) {
            if (id != null && PRODUCT_ID.matcher(id).matches()) {
                result.add(new SkuDetails(new JSONObject()
                        .put("productId", id)
                        .put("type", type)
                        .put("title", id)
                        .toString()));
            }
        }
        return result;
    }

    /** The result of a billing flow for a product: the response code and the purchase made. */
    static synchronized Owned buy(String packageName, String productId, String type) throws JSONException {
        for (Owned it : owned.values()) {
            if (it.sku.equals(productId)) return new Owned(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        if (signer == null) return new Owned(BillingClient.BillingResponseCode.USER_CANCELED);
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.stand-in." + (++orders))
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        if (BillingClient.SkuType.SUBS.equals(type)) json.put("autoRenewing", true);
        Owned purchase = new Owned(productId, type, json, signer);
        owned.put(purchase.token, purchase);
        history.add(purchase);
        return purchase;
    }

    static synchronized List<Purchase> purchases(String type) throws JSONException {
        List<Purchase> result = new ArrayList<>();
        for (Owned it : owned.values()) {
            if (it.type.equals(type)) result.add(it.purchase());
        }
        return result;
    }

    static synchronized List<PurchaseHistoryRecord> history(String type) throws JSONException {
        List<PurchaseHistoryRecord> result = new ArrayList<>();
        for (Owned it : history) {
            if (it.type.equals(type)) {
                String json = new JSONObject()
                        .put("productId", it.sku)
                        .put("purchaseTime", it.json.getLong("purchaseTime"))
                        .put("purchaseToken", it.token)
                        .toString();
                result.add(new PurchaseHistoryRecord(json, it.signer.sign(json)));
            }
        }
        return result;
    }

    static synchronized int consume(String token) {
        Owned purchase = owned.get(token);
        if (purchase == null || !BillingClient.SkuType.INAPP.equals(purchase.type)) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        owned.remove(token);
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized int acknowledge(String token) throws JSONException {
        Owned purchase = owned.get(token);
        if (purchase == null) return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        purchase.json.put("acknowledged", true);
        return BillingClient.BillingResponseCode.OK;
    }

    static final class Owned {
        final int code;
        final String sku;
        final String type;
        final String token;
        final JSONObject json;
        final Signer signer;

        Owned(int code) {
            this.code = code;
            this.sku = null;
            this.type = null;
            this.token = null;
            this.json = null;
            this.signer = null;
        }

        Owned(String sku, String type, JSONObject json, Signer signer) throws JSONException {
            this.code = BillingClient.BillingResponseCode.OK;
            this.sku = sku;
            this.type = type;
            this.token = json.getString("purchaseToken");
            this.json = json;
            this.signer = signer;
        }

        /** The purchase as Play gives it now, signed anew as its JSON changes. */
        Purchase purchase() throws JSONException {
            String data = json.toString();
            return new Purchase(data, signer.sign(data));
        }
    }
}
