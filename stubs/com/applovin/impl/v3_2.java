// Stand-in for an AppLovin SDK internal (shrunk name v3_2): the static steps (e, a) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

public class v3_2 {
    public static void e(v3_2 target) {
    }

    public static void a(v3_2 target, android.webkit.WebView webView) {
    }
}
