// Stand-in for AppLovin MAX's Mintegral adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class MintegralMediationAdapter extends MediationAdapterBase {

    public MintegralMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Mintegral");
    }
}
