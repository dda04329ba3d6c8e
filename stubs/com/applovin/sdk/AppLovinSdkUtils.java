// Stand-in for the AppLovin SDK's AppLovinSdkUtils: runs a task on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
