// Stand-in for AppLovin MAX's Vungle adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class VungleMediationAdapter extends MediationAdapterBase {

    public VungleMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Vungle");
    }
}
