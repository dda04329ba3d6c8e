// Stand-in for AppLovin MAX's Smaato adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class SmaatoMediationAdapter extends MediationAdapterBase {

    public SmaatoMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Smaato");
    }
}
