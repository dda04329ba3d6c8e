// Stand-in for the Adjust SDK's ActivityHandler: keeps the activity state (sessions and
// foreground time). A resume starts a session; the private updateActivityStateI(now), which the
// app calls by reflection, adds the foreground time up to now.
package com.adjust.sdk;

public class ActivityHandler {

    private final AdjustConfig adjustConfig;
    private final ActivityState activityState = new ActivityState();
    private long resumedAt = -1L;

    ActivityHandler(AdjustConfig adjustConfig) {
        this.adjustConfig = adjustConfig;
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    synchronized void onResume(long now) {
        if (resumedAt < 0) {
            activityState.sessionCount++;
            resumedAt = now;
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
