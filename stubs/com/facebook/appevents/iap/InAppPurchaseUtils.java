// Stand-in for the Facebook SDK's com.facebook.appevents.iap.InAppPurchaseUtils with the nested class
// IAPProductType that merged runnables of the project call. No Facebook SDK is here.
package com.facebook.appevents.iap;

public class InAppPurchaseUtils {
    public static class IAPProductType {
    }
}
