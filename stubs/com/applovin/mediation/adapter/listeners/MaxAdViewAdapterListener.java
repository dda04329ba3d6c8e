// Stand-in for the AppLovin MAX SDK's MaxAdViewAdapterListener: how a mediated network's adapter
// answers an ad view load.
package com.applovin.mediation.adapter.listeners;

import android.view.View;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxAdViewAdapterListener {

    void onAdViewAdLoaded(View adView);

    void onAdViewAdLoadFailed(MaxAdapterError error);
}
