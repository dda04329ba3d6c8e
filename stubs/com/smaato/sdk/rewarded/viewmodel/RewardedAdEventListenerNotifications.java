// Stand-in for Smaato's com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications: only
// the members that merged runnables of the project use. No Smaato SDK is here, so nothing happens and
// nothing is read.
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdEventListenerNotifications {
    public static void j(com.smaato.sdk.rewarded.EventListener listener, com.smaato.sdk.rewarded.RewardedRequestError error) {
    }
}
