// Stand-in for the Smaato SDK's entry point: keeps the publisher id it is started with.
package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

public final class SmaatoSdk {

    private static volatile String publisherId;
    private static volatile Config config;

    private SmaatoSdk() {
    }

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
        if (config.loggingEnabled) {
            Log.d("SmaatoSdk", "Initialized for publisher " + publisherId);
        }
    }

    /** Null until the SDK is started. */
    public static String getPublisherId() {
        return publisherId;
    }
}
