// Stand-in for the MoPub SDK's MoPub: initialization with an SDK configuration (the listener hears
// it finish on the main thread), the personal info manager that exists from then on, the
// activities' lifecycle calls (a resumed activity is where rewarded videos show) and the attempt
// timeouts the app hands in. Of the mediated networks' adapters it starts Vungle's, when the
// configuration names it with an app id (the app's VungleRouter hears it). No ad server is reached.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.VungleAdapterConfiguration;
import com.mopub.mobileads.VungleRouter;

import java.util.Map;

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
        String vungle = VungleAdapterConfiguration.class.getName();
        Map<String, String> vungleConfiguration = configuration.getMediatedNetworkConfigurations().get(vungle);
        boolean startsVungle = configuration.getAdapterConfigurationClasses().contains(vungle)
                && vungleConfiguration != null && !TextUtils.isEmpty(vungleConfiguration.get("appId"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (startsVungle) {
                VungleRouter.onInitialized();
            }
        });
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
        MoPubRewardedVideoManager.updateActivity(activity);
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
