package com.lorrafen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

/**
 * Static entry points for Unity. Each one reads UnityPlayer.currentActivity, which must be
 * non-null when it is called.
 */
public class DeviceHelper {

    public static float getNativeScale() {
        // This is the density ratio. For example, 2.0 means 1 dp is 2 px.
        return UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
    }

    public static void hideStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        // Window flags may only be changed on the UI thread. The activity is captured first, so
        // the posted lambda uses the one read at call time.
        currentActivity.runOnUiThread(() -> applyHideStatusBar(currentActivity));
    }

    public static void showStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyShowStatusBar(currentActivity));
    }

    public static void setLightStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyLightStatusBar(currentActivity));
    }

    public static void clearLightStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyDarkStatusBar(currentActivity));
    }

    private static void applyHideStatusBar(@NonNull Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void applyShowStatusBar(@NonNull Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void applyLightStatusBar(@NonNull Activity activity) {
        View decorView = activity.findViewById(android.R.id.content).getRootView();
        // OR-ing keeps every other system UI flag and turns on only the light status bar bit.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private static void applyDarkStatusBar(@NonNull Activity activity) {
        View decorView = activity.findViewById(android.R.id.content).getRootView();
        // AND with the complement clears only the light status bar bit and leaves the other flags
        // as they were.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
