// Stand-in for Smaato's com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel: only the members that
// merged runnables of the project use. No Smaato SDK is here, so nothing happens and nothing is read.
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdViewModel {
    public com.smaato.sdk.rewarded.view.RewardedAdDelegate rewardedAdDelegate;
}
