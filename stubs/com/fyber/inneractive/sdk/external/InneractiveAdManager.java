// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdManager: initialization with
// an app id (a missing or empty one is invalid), the log level and the consent
// the app passes on. The listener hears the status on the main thread.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {

    private static volatile boolean initialized;
    private static volatile int logLevel;
    private static volatile Boolean gdprConsent;
    private static volatile String gdprConsentString;
    private static volatile String usPrivacyString;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        OnFyberMarketplaceInitializedListener.FyberInitStatus status;
        if (appId == null || appId.isEmpty()) {
            status = OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID;
        } else {
            initialized = true;
            status = OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFyberMarketplaceInitialized(status));
        }
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String value) {
        gdprConsentString = value;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }
}
