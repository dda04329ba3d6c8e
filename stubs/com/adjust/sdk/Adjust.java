// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust): the members the app calls.
// onCreate sets up the default instance with its activity handler, onResume/onPause mark the
// app's foreground time, events and ad revenue go to the Android log under the tag "Adjust".
package com.adjust.sdk;

import org.json.JSONObject;

public final class Adjust {

    private static AdjustInstance defaultInstance;

    private Adjust() {
    }

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        getDefaultInstance().onCreate(adjustConfig);
    }

    public static void onResume() {
        getDefaultInstance().onResume();
    }

    public static void onPause() {
        getDefaultInstance().onPause();
    }

    public static void trackEvent(AdjustEvent event) {
        getDefaultInstance().trackEvent(event);
    }

    public static void trackAdRevenue(String source, JSONObject payload) {
        getDefaultInstance().trackAdRevenue(source, payload);
    }
}
