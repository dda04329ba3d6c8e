// Stand-in for Vungle's com.vungle.ads.internal.util.ActivityManager: the static step (a) that merged
// runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal.util;

public class ActivityManager {
    public static void a(android.content.Context context, ActivityManager activityManager) {
    }
}
