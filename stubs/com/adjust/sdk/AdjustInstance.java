// Stand-in for the Adjust SDK's AdjustInstance: holds the activity handler that onCreate makes
// (in a private field named activityHandler, where the app reads it) and passes calls on to it.
package com.adjust.sdk;

import android.util.Log;

import org.json.JSONObject;

public class AdjustInstance {

    private ActivityHandler activityHandler;

    void onCreate(AdjustConfig adjustConfig) {
        if (activityHandler == null && adjustConfig.isValid()) {
            activityHandler = new ActivityHandler(adjustConfig);
        }
    }

    void onResume() {
        if (activityHandler != null) {
            activityHandler.onResume(System.currentTimeMillis());
        }
    }

    void onPause() {
        if (activityHandler != null) {
            activityHandler.onPause(System.currentTimeMillis());
        }
    }

    void trackEvent(AdjustEvent event) {
        if (activityHandler == null || !event.isValid()) {
            return;
        }
        Log.i("Adjust", "event " + event.getEventToken() + " " + event.getCallbackParameters());
    }

    void trackAdRevenue(String source, JSONObject payload) {
        if (activityHandler == null) {
            return;
        }
        Log.i("Adjust", "ad revenue " + source + " " + payload);
    }
}
