// Stand-in for an AppLovin SDK internal (shrunk name a_2) with the static steps (s, d, n) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.adview;

import android.webkit.WebView;

public class a_2 {
    public static void s(a_2 target) {
    }

    public static void d(WebView webView) {
    }

    public static void n(a_2 target, com.applovin.sdk.AppLovinAd ad) {
    }
}
