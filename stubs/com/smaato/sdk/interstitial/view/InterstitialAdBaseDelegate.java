// Stand-in for the Smaato SDK's InterstitialAdBaseDelegate: the static step (invokeCallback) that a
// merged consumer of the project calls with a consumer. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.interstitial.view;

import com.smaato.sdk.core.util.fi.Consumer;

public class InterstitialAdBaseDelegate {
    public static void invokeCallback(Consumer callback) {
    }
}
