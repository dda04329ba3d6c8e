// Stand-in for AppLovin's com.applovin.impl.sdk.AppLovinAdServiceImpl: the static step (f) that merged
// runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {
    public static void f(com.applovin.sdk.AppLovinAdLoadListener listener, com.applovin.impl.sdk.ad.b_2 ad) {
    }
}
