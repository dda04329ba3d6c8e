// Stand-in for the AppLovin MAX SDK's MediationAdapterBase, as the base of the mediated networks'
// adapter stand-ins: a load for a non-empty placement id fills with a placeholder ad of the
// network (an ad view: a solid view with the network's name), an empty one gets no fill;
// onDestroy drops what was loaded. adNetwork is the tag that the app's own adapters put on it.
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase {

    protected Object adNetwork;

    private final String networkName;
    private View adView;

    protected MediationAdapterBase(AppLovinSdk sdk, String networkName) {
        this.networkName = networkName;
    }

    private static boolean hasPlacement(MaxAdapterResponseParameters parameters) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        return placementId != null && !placementId.isEmpty();
    }

    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat format, Activity activity, MaxAdViewAdapterListener listener) {
        if (!hasPlacement(parameters)) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        TextView view = new TextView(activity);
        view.setText(networkName + " " + format.getLabel());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2E, 0x5E, 0x3A));
        view.setGravity(Gravity.CENTER);
        adView = view;
        listener.onAdViewAdLoaded(view);
    }

    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        if (!hasPlacement(parameters)) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        listener.onInterstitialAdLoaded();
    }

    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        if (!hasPlacement(parameters)) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            return;
        }
        listener.onRewardedAdLoaded();
    }

    public void onDestroy() {
        adView = null;
    }
}
