// Stand-in for the Facebook SDK's com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
// with the static step (a) that merged runnables of the project call. No Facebook SDK is here, so the
// step ends there.
package com.facebook.appevents.iap;

import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType;

public class InAppPurchaseBillingClientWrapperV5V7 {
    public static void a(InAppPurchaseBillingClientWrapperV5V7 client, IAPProductType type, Runnable listener) {
    }
}
