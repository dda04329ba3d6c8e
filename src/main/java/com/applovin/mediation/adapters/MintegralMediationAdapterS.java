/*
 * Subclass of the Mintegral adapter that tags its instances with the MintegralCustom network. It
 * wraps ad view, interstitial and rewarded loading, plus teardown, each in its own
 * MainThreadRunner.runOnMainThread call. Every wrapper only forwards its arguments to the matching
 * superclass method and returns Unit.INSTANCE, so the runner sees a Kotlin function with a Unit
 * result. No state is added beyond the inherited network field.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import threading.MainThreadRunner;

import kotlin.Unit;

@Keep
public class MintegralMediationAdapterS extends MintegralMediationAdapter {

    public MintegralMediationAdapterS(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);

        // This is set after super() returns, so code run during the parent constructor still sees
        // the field's prior value.
        this.adNetwork = AdNetwork.MintegralCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener maxAdViewAdapterListener) {
        // All four arguments are captured and passed to the parent unchanged, with no checks
        // added.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(maxAdapterResponseParameters, maxAdFormat, activity, maxAdViewAdapterListener);

            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, @Nullable Activity activity, MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        // The activity is annotated @Nullable and is forwarded as is, so handling a null activity
        // is left to the parent's interstitial load.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadInterstitialAd(maxAdapterResponseParameters, activity, maxInterstitialAdapterListener);

            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, @Nullable Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // This mirrors the interstitial wrapper: a possibly null activity and the rewarded
        // listener go straight to the parent.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadRewardedAd(maxAdapterResponseParameters, activity, maxRewardedAdapterListener);

            return Unit.INSTANCE;
        });
    }


    @Override
    public void onDestroy() {
        // An inline lambda is used instead of a helper method. The super call inside it still
        // binds to the Mintegral adapter's onDestroy.
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();

            return Unit.INSTANCE;
        });
    }
}
