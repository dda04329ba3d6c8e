// Stand-in for a Smaato SDK internal (shrunk name RewardedAdViewModel$a): only the members that merged
// runnables of the project use. No Smaato SDK is here, so nothing happens and nothing is read.
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdViewModel$a {
    public RewardedAdViewModel this$0;
}
