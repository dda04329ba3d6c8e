// Stand-in for the Amazon Publisher Services SDK's AdRegistration: registration with an app key,
// MRAID policy, logging and test flags.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public final class AdRegistration {

    private static AdRegistration instance;
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.NONE;
    private static volatile boolean loggingEnabled;
    private static volatile boolean testMode;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app key on the first call; an empty key registers nothing. */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            if (appKey == null || appKey.isEmpty()) {
                throw new IllegalArgumentException("Invalid app key");
            }
            instance = new AdRegistration(appKey);
            log("Registered app key " + appKey);
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testMode = enabled;
    }

    static void log(String message) {
        if (loggingEnabled) {
            Log.d("AdRegistration", message);
        }
    }
}
