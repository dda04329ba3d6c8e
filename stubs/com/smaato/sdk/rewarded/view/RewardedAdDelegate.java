// Stand-in for Smaato's com.smaato.sdk.rewarded.view.RewardedAdDelegate: only the members that merged
// runnables of the project use. No Smaato SDK is here, so nothing happens and nothing is read.
package com.smaato.sdk.rewarded.view;

public class RewardedAdDelegate {
    public void showAd() {
    }

    public static void l(RewardedAdDelegate delegate) {
    }
}
