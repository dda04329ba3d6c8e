// Stand-in for the ironSource SDK's IronSource: demand-only initialization with an app key and the
// ad units, adapters' debug flag, and the consent and metadata the app passes on.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static final Set<AD_UNIT> demandOnlyUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Map<String, String> metaData = new HashMap<>();
    private static volatile String appKey;
    private static volatile boolean adaptersDebug;
    private static volatile Boolean consent;

    private IronSource() {
    }

    /** An empty app key initializes nothing. */
    public static synchronized void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) {
            Log.e("IronSource", "Init failed: appKey is empty");
            return;
        }
        IronSource.appKey = appKey;
        demandOnlyUnits.addAll(Arrays.asList(adUnits));
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }
}
