// Stand-in for AppLovin MAX's InMobi adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class InMobiMediationAdapter extends MediationAdapterBase {

    public InMobiMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "InMobi");
    }
}
