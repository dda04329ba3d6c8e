// Stand-in for an AppLovin SDK internal (shrunk name a_2): the static step (n) that merged runnables of
// the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.adview;

public class a_2 {
    public static void n(a_2 target, com.applovin.sdk.AppLovinAd ad) {
    }
}
