// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust: started by onCreate with a valid config;
// the first session (the first onResume after that) gives the device its Adjust id (adid), which
// is kept in the app's storage, so later starts know it at once.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Adjust {
    private static final String PREFS = "adjust_preferences";
    private static final String KEY_ADID = "adid";

    private static AdjustConfig config;
    private static String adid;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null || adjustConfig == null || !adjustConfig.isValid()) {
            return;
        }
        config = adjustConfig;
        adid = prefs().getString(KEY_ADID, null);
    }

    public static synchronized void onResume() {
        if (config == null || adid != null) {
            return;
        }
        adid = UUID.randomUUID().toString().replace("-", "");
        prefs().edit().putString(KEY_ADID, adid).apply();
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    public static synchronized String getAdid() {
        return adid;
    }

    private static SharedPreferences prefs() {
        return config.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
