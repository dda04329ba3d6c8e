// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient: a client of the
// stand-in store (StandInStore). It connects at once; results and purchase updates arrive on the
// main thread, as Play delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private volatile BillingClientStateListener stateListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        StandInStore.connect(this);
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
        StandInStore.disconnect(this);
    }

    public boolean isReady() {
        return ready;
    }

    void onServiceDisconnected() {
        ready = false;
        BillingClientStateListener listener = stateListener;
        if (listener != null) main.post(listener::onBillingServiceDisconnected);
    }

    /** Opens the flow; its end reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        String productId;
        String type;
        if (params.getSkuDetails() != null) {
            productId = params.getSkuDetails().getSku();
            type = params.getSkuDetails().getType();
        } else if (params.getProductDetailsParamsList().size() == 1) {
            ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
            productId = product.getProductId();
            type = product.getProductType();
        } else {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        StandInStore.Owned result;
        List<Purchase> purchases = null;
        try {
            result = StandInStore.buy(context.getPackageName(), productId, type);
            if (result.code == BillingResponseCode.OK) purchases = Collections.singletonList(result.purchase());
        } catch (JSONException e) {
            return new BillingResult(BillingResponseCode.ERROR);
        }
        int code = result.code;
        List<Purchase> updated = purchases;
        main.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(code), updated));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        List<SkuDetails> details = null;
        if (ready) {
            try {
                details = StandInStore.details(params.getSkusList(), params.getSkuType());
            } catch (JSONException e) {
                code = BillingResponseCode.ERROR;
            }
        }
        int resultCode = code;
        List<SkuDetails> result = details;
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(resultCode), result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            try {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    for (SkuDetails known : StandInStore.details(Collections.singletonList(product.getProductId()), product.getProductType())) {
                        details.add(new ProductDetails(known.getOriginalJson()));
                    }
                }
            } catch (JSONException e) {
                code = BillingResponseCode.ERROR;
            }
        }
        int resultCode = code;
        List<ProductDetails> result = details;
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(resultCode), result));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        try {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), StandInStore.purchases(skuType));
        } catch (JSONException e) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.ERROR), null);
        }
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        Purchase.PurchasesResult result = queryPurchases(params.getProductType());
        List<Purchase> purchases = result.getPurchasesList() != null ? result.getPurchasesList() : new ArrayList<>();
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(result.getResponseCode()), purchases));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (ready) {
            try {
                records = StandInStore.history(skuType);
            } catch (JSONException e) {
                code = BillingResponseCode.ERROR;
            }
        }
        int resultCode = code;
        List<PurchaseHistoryRecord> result = records;
        main.post(() -> listener.onPurchaseHistoryResponse(new BillingResult(resultCode), result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = ready ? StandInStore.consume(params.getPurchaseToken()) : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> listener.onConsumeResponse(new BillingResult(code), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code;
        try {
            code = ready ? StandInStore.acknowledge(params.getPurchaseToken()) : BillingResponseCode.SERVICE_DISCONNECTED;
        } catch (JSONException e) {
            code = BillingResponseCode.ERROR;
        }
        int resultCode = code;
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(resultCode)));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context.getApplicationContext(), listener);
        }
    }
}
