// Stand-in for the Adjust SDK's ActivityHandler: keeps the activity state (sessions and
// foreground time). A resume starts a session; the private updateActivityStateI(now), which the
// app calls by reflection, adds the foreground time up to now. The first session gives the device
// its Adjust id (adid), kept in the app's storage so that later starts know it at once.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ActivityHandler {

    private final AdjustConfig adjustConfig;
    private final ActivityState activityState = new ActivityState();
    private long resumedAt = -1L;

    ActivityHandler(AdjustConfig adjustConfig) {
        this.adjustConfig = adjustConfig;
        activityState.adid = prefs().getString("adid", null);
    }

    synchronized String getAdid() {
        return activityState.adid;
    }

    private SharedPreferences prefs() {
        return adjustConfig.context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    synchronized void onResume(long now) {
        if (resumedAt < 0) {
            activityState.sessionCount++;
            resumedAt = now;
            if (activityState.adid == null) {
                activityState.adid = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("adid", activityState.adid).apply();
            }
        }
    }

    synchronized void onPause(long now) {
        updateActivityStateI(now);
        resumedAt = -1L;
    }

    private synchronized void updateActivityStateI(long now) {
        if (resumedAt >= 0 && now > resumedAt) {
            activityState.timeSpent += now - resumedAt;
            resumedAt = now;
        }
    }
}
