// Stand-in for the MoPub SDK's MoPub: initialization with an SDK configuration (the listener hears
// it finish on the main thread), the personal info manager that exists from then on, the
// activities' lifecycle calls and the attempt timeouts the app hands in. No ad server is reached.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {

    /** The app's attempt timeouts; null until the app sets them. */
    public static volatile AttemptTimeoutProvider sAttemptTimeoutProvider;

    private static volatile SdkConfiguration sdkConfiguration;
    private static volatile PersonalInfoManager personalInfoManager;
    private static volatile Activity resumedActivity;

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        sdkConfiguration = configuration;
        synchronized (MoPub.class) {
            if (personalInfoManager == null) {
                personalInfoManager = new PersonalInfoManager();
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }

    public static boolean isSdkInitialized() {
        return sdkConfiguration != null;
    }

    /** Null before initializeSdk. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
