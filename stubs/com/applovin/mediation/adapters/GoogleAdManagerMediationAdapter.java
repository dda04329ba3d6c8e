// Stand-in for AppLovin MAX's Google Ad Manager adapter: ads as MediationAdapterBase fills them;
// a(...) (a shrunk name) is its handler of a rewarded ad's earned reward, which a merged callback
// of the project calls. No reward listener is waiting in the stand-in, so the reward ends here.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.rewarded.RewardItem;

public class GoogleAdManagerMediationAdapter extends MediationAdapterBase {

    public GoogleAdManagerMediationAdapter(AppLovinSdk sdk) {
        super(sdk, "Google Ad Manager");
    }

    public static void a(GoogleAdManagerMediationAdapter adapter, String adUnitId, RewardItem reward) {
    }
}
