// Stand-in for the AppLovin SDK's com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl with the static
// step (b) that merged runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
    public static void b(AppLovinNativeAdImpl ad) {
    }
}
