// Stand-in for AppLovin MAX's Digital Turbine (Fyber Marketplace) adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class InneractiveMediationAdapter extends MediationAdapterBase {

    public InneractiveMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Digital Turbine");
    }
}
