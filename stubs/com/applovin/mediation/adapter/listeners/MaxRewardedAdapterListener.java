// Stand-in for the AppLovin MAX SDK's MaxRewardedAdapterListener: how a mediated network's adapter
// answers a rewarded ad load.
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxRewardedAdapterListener {

    void onRewardedAdLoaded();

    void onRewardedAdLoadFailed(MaxAdapterError error);
}
