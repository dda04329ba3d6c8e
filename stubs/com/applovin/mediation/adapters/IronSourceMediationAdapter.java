// Stand-in for AppLovin MAX's ironSource adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class IronSourceMediationAdapter extends MediationAdapterBase {

    public IronSourceMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "ironSource");
    }
}
