/*
 * Subclass of the ByteDance adapter that tags its instances with the TikTokCustom network and
 * sends teardown through MainThreadRunner.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import threading.MainThreadRunner;

import kotlin.Unit;

@Keep
public class ByteDanceMediationAdapterS extends ByteDanceMediationAdapter {

    public ByteDanceMediationAdapterS(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);

        // This is assigned after super() returns, so any code run inside the superclass
        // constructor still sees the field's earlier value.
        this.adNetwork = AdNetwork.TikTokCustom.INSTANCE;
    }

    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(this::superOnDestroy);
    }

    /**
     * Adapts the void super.onDestroy() to the Unit-returning function that the runner accepts.
     */
    private Unit superOnDestroy() {
        super.onDestroy();

        return Unit.INSTANCE;
    }
}
