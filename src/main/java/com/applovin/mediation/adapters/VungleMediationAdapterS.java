/*
 * Subclass of the Vungle adapter that tags its instances with the VungleCustom network. It wraps
 * ad view loading and teardown in MainThreadRunner.runOnMainThread, and inherits every other
 * method unchanged.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import threading.MainThreadRunner;

import kotlin.Unit;

@Keep
public class VungleMediationAdapterS extends VungleMediationAdapter {

    public VungleMediationAdapterS(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);

        // This is assigned after super() returns, so any code run inside the parent constructor
        // still sees the earlier value.
        this.adNetwork = AdNetwork.VungleCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener maxAdViewAdapterListener) {
        // All four arguments are captured and passed to the parent as they are. The Unit return is
        // what the runner's Kotlin function type needs.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(maxAdapterResponseParameters, maxAdFormat, activity, maxAdViewAdapterListener);

            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(this::superOnDestroy);
    }

    /**
     * Bridges void super.onDestroy() to the Unit-returning method reference that the runner is
     * given.
     */
    private Unit superOnDestroy() {
        super.onDestroy();

        return Unit.INSTANCE;
    }
}
