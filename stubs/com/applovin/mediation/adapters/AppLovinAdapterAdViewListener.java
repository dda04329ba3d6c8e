// Stand-in for AppLovin's com.applovin.mediation.adapters.AppLovinAdapterAdViewListener: the static
// step (a) that merged runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.mediation.adapters;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {
    }
}
