// Stand-in for the AppLovin MAX SDK's MaxInterstitialAdapterListener: how a mediated network's
// adapter answers an interstitial load.
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFailed(MaxAdapterError error);
}
