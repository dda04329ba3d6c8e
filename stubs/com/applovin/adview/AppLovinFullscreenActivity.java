// Stand-in for AppLovin's com.applovin.adview.AppLovinFullscreenActivity: the static step (b) that
// merged runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void b(AppLovinFullscreenActivity activity, Long value) {
    }
}
