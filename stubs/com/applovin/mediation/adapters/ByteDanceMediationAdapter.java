// Stand-in for AppLovin MAX's Pangle adapter: ads as MediationAdapterBase fills them.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;

public class ByteDanceMediationAdapter extends MediationAdapterBase {

    public ByteDanceMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Pangle");
    }
}
