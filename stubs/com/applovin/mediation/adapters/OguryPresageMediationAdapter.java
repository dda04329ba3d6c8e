// Stand-in for AppLovin MAX's Ogury adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class OguryPresageMediationAdapter extends MediationAdapterBase {

    public OguryPresageMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Ogury");
    }
}
