// Stand-in for an AppLovin SDK internal (shrunk name b_2) with the static step (e) that merged
// runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.sdk.network;

import com.applovin.sdk.AppLovinPostbackListener;

public class b_2 {
    public static void e(b_2 network, d_2 request, AppLovinPostbackListener listener) {
    }
}
