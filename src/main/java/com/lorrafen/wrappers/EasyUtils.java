/*
 * Static helpers called from Unity for device facts, deep links, status bar styling and runtime
 * permissions, plus ConstantsContract lifecycle hooks. The Unity activity is cached in
 * _unityActivity, either lazily by GetActivity or by OnCreate, which also registers the permission
 * launcher. A permission request that needs a system prompt therefore has to come after OnCreate
 * on that activity; otherwise it is answered false. Permission outcomes go through
 * SendPermissionRequestResult, which records the permission in the "[EasyUtils]" preferences file
 * and sends an EPermissionRequestResult event.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.compose.ui.graphics.q_2;
import androidx.compose.ui.graphics.s_2;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import events.EventMessage;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import util.DelayAction;

@Keep
public class EasyUtils implements ConstantsContract {
  /**
   * API level of Android 13, where posting notifications became a runtime permission.
   */
  private static final int TIRAMISU = 33;
  private static final String _PermissionChannel = "request_permission_channel";
  private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

  public static final String _Tag = "[EasyUtils]";

  /**
   * Gates every debug log in this class.
   */
  private static boolean _isLogs = false;
  private static Activity _unityActivity;
  private static String _requestedPermission;
  /**
   * Null until OnCreate registers it on a ComponentActivity; while it is null, RequestPermission
   * answers false for anything not yet granted or recorded.
   */
  private static ActivityResultLauncher<String> launcher;

  public static void Anr(int index) {
    Random random = new Random();
    // nextInt(30) gives 0 to 29 and max lifts anything below 5 to 5, so delay is 5 to 29; a draw
    // of 3 becomes 5, while 17 stays 17.
    final int delay = Math.max(random.nextInt(30), 5);
    // After index seconds, DelayAction built with that delay runs as the completion action on the
    // main thread; the subscription is not kept, so it cannot be cancelled.
    Completable.timer(index, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(new DelayAction(delay))
        .subscribe();
  }

  private static Activity GetActivity() {
    // Caches the first activity seen; once this is set, later changes to
    // UnityPlayer.currentActivity are not picked up.
    if (EasyUtils._unityActivity == null) {
      EasyUtils._unityActivity = UnityPlayer.currentActivity;
    }

    return EasyUtils._unityActivity;
  }

  private static Context GetContext() {
    return EasyUtils.GetActivity().getApplicationContext();
  }

  @Keep
  public static String GetDeeplink() {
    return DeeplinkActivityListener.GetDeeplink();
  }

  @Keep
  public static float GetDeviceScale() {
    return EasyUtils.GetActivity().getResources().getDisplayMetrics().density;
  }

  @Keep
  public static long GetInstallDate() {
    var context = EasyUtils.GetContext();
    try {
      // firstInstallTime is in epoch milliseconds; -1 means the package could not be found.
      var packageInfo = EasyUtils.GetContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return packageInfo.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      return -1;
    }
  }

  @Keep
  public static boolean GetIsDarkMode() {
    // Masking uiMode keeps only the night bits; only UI_MODE_NIGHT_YES gives true, and undefined
    // or any other value counts as light.
    var currentNightMode = EasyUtils.GetContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

    switch (currentNightMode) {
      case Configuration.UI_MODE_NIGHT_NO:
        return false;
      case Configuration.UI_MODE_NIGHT_YES:
        return true;
      case Configuration.UI_MODE_NIGHT_UNDEFINED:
        return false;
      default:
        return false;
    }
  }

  @Keep
  public static String GetLaunchParameters() {
    int launchState = LaunchParameters.state;
    // No launch parameters are provided; an empty JSON object is returned.
    return "{}";
  }

  @Keep
  public static String GetPreferredLanguages() {
    LocaleListCompat localeList = ConfigurationCompat.getLocales(GetContext().getResources().getConfiguration());
    // For an en-US device the result is
    // {"Languages":[{"Code":"en","Country":"US","Script":"","Variant":""}]}; the array keeps the
    // configuration's locale order, but key order inside each object is not fixed because HashMap
    // is used.
    Object[] languages = new Object[localeList.size()];
    for (int i = 0; i < localeList.size(); i++) {
      Locale locale = localeList.get(i);
      HashMap<String, Object> languageMap = new HashMap<>();
      languageMap.put("Code", locale.getLanguage());
      languageMap.put("Country", locale.getCountry());
      languageMap.put("Script", locale.getScript());
      languageMap.put("Variant", locale.getVariant());
      languages[i] = languageMap;
    }

    HashMap<String, Object> result = new HashMap<>();
    result.put("Languages", languages);
    return new Gson().toJson(result);
  }

  @Keep
  public static String GetPreferredLanguagesObsolete() {
    var context = EasyUtils.GetContext();

    var configuration = context.getResources().getConfiguration();

    var locales = ConfigurationCompat.getLocales(configuration);

    // Gives a comma-separated list of BCP 47 tags in preference order, such as "en-US,fr-FR".
    var languages = locales.toLanguageTags();

    return languages;
  }

  public static int GetStatusBarHeight() {
    // Looks up the platform's status_bar_height dimension by name and returns it in pixels; an id
    // of 0 means not found, and 0 is returned.
    var resourceId = UnityPlayer.currentActivity.getResources().getIdentifier("status_bar_height",
        "dimen", "android");
    if (resourceId > 0) {
      return UnityPlayer.currentActivity.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  @Keep
  public static int GetTargetSdk() {
    return GetContext().getApplicationInfo().targetSdkVersion;
  }

  public static boolean IsEmojiSafe() {
   return  true;
  }

  @Keep
  public static boolean IsNotificationPermissionGranted() {
    // Below API 33 there is no runtime grant for notifications, so this reports true.
    if (Build.VERSION.SDK_INT < TIRAMISU) {
      if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: android<13 return true");
      return true;
    }

    if (Build.VERSION.SDK_INT >= TIRAMISU) {
      boolean result = IsPermissionGranted(POST_NOTIFICATIONS);
      if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: " + result);
      return result;
    }

    NotificationManager notificationManager = (NotificationManager) GetActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: true");
      return true;
    }

    if (_isLogs) Log.d(_Tag, "IsNotificationPermissionGranted: no NotificationManager");
    return false;
  }

  @Keep
  public static boolean IsPermissionGranted(String permission) {
    // Checked against the application context, so the answer does not depend on which activity is
    // current.
    return GetContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  @Keep
  public static void RequestNotificationPermission() {
    // The path depends on both levels. A device below 33 reports granted at once. A device at 33
    // or above with target 33 or above uses the normal runtime request. A device at 33 or above
    // with a lower target creates the channel from s_2.b(), calls q_2.f and reports true without
    // waiting for the user.
    int targetSdk = GetTargetSdk();
    int deviceSdk = Build.VERSION.SDK_INT;

    if (_isLogs) Log.d(_Tag, "TargetSdk: " + targetSdk + "DeviceSdk: " + deviceSdk);

    if (Build.VERSION.SDK_INT < TIRAMISU) {
      if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: android<13 return true");
      SendPermissionRequestResult(POST_NOTIFICATIONS, true);
      return;
    }

    if (targetSdk >= TIRAMISU) {
      if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: android 13 target sdk");
      RequestPermission(POST_NOTIFICATIONS);
    } else {
      if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: android 12 target sdk");
      NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(s_2.b());
        q_2.f(notificationManager);
        if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: create and delete channel");
        SendPermissionRequestResult(POST_NOTIFICATIONS, true);
      } else {
        // No result event is sent on this path, so a Unity caller waiting for
        // EPermissionRequestResult receives none.
        if (_isLogs) Log.d(_Tag, "RequestNotificationPermission: no NotificationManager");
      }
    }
  }

  @Keep
  public static void RequestPermission(String permission) {
    // Stored so that the launcher callback, which receives only a Boolean, can name the permission
    // in its result.
    _requestedPermission = permission;

    if (IsPermissionGranted(permission)) {
      if (_isLogs) Log.d(_Tag, "RequestPermission: already granted");
      SendPermissionRequestResult(true);
      return;
    }

    // Reads the flag that SendPermissionRequestResult writes for every reported outcome, granted
    // or not; once any result has been sent for this permission, a permission not currently
    // granted is answered false without prompting again.
    boolean shouldShowRequest = GetActivity()
        .getSharedPreferences(_Tag, Context.MODE_PRIVATE)
        .getBoolean(permission, false);
    if (shouldShowRequest) {
      if (_isLogs) Log.d(_Tag, "RequestPermission: already declined");
      SendPermissionRequestResult(false);
      return;
    }

    if (launcher != null) {
      if (_isLogs) Log.d(_Tag, "RequestPermission: show request");
      // The answer arrives later, through onPermissionResult on the registered callback.
      launcher.launch(permission);
    } else {
      if (_isLogs) Log.d(_Tag, "RequestPermission: no launcher");
      SendPermissionRequestResult(false);
    }
  }

  @Keep
  public static void ResetDeeplink() {
    DeeplinkActivityListener.ResetDeeplink();
  }

  private static void SendPermissionRequestResult(boolean result) {
    SendPermissionRequestResult(_requestedPermission, result);
  }

  private static void SendPermissionRequestResult(String permission, boolean result) {
    if (_isLogs) Log.d(_Tag, "" + permission + " granted: " + result);

    // Records true under the permission name whatever the result was, which RequestPermission
    // later treats as already asked; this write happens before the event is sent.
    GetActivity()
        .getSharedPreferences(_Tag, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(permission, true)
        .apply();

    new EventMessage("EPermissionRequestResult")
        .put("permission", permission)
        .put("result", Boolean.valueOf(result))
        .send();
  }

  @Keep
  public static void SetStatusBarStyle(boolean useLightBarContent) {
    // Passes the negation of useLightBarContent, so true here leads to
    // setAppearanceLightStatusBars(false); the transparent colour leaves FLAG_LAYOUT_NO_LIMITS in
    // place.
    SetStatusBarStyle(UnityPlayer.currentActivity, !useLightBarContent, Color.TRANSPARENT);
  }

  @Keep
  public static void SetStatusBarStyle(final Activity activity, final boolean useLightBarContent, @ColorInt final int color) {
    // Window changes must run on the UI thread, so the work is posted there and the caller returns
    // before it runs.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Window window = activity.getWindow();
        if (window == null) {
          return;
        }

        window.setStatusBarColor(color);
        // Any colour other than transparent (0) clears NO_LIMITS, so content stops drawing under
        // the bar; transparent keeps the edge-to-edge layout that TemplateActivity sets up.
        if (color != Color.TRANSPARENT) {
          window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
          WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, decorView);
          if (windowInsetsControllerCompat != null) {
            // True asks for dark status bar icons suited to a light background.
            windowInsetsControllerCompat.setAppearanceLightStatusBars(useLightBarContent);
          }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // From API 29 the system may add a contrast scrim behind a transparent bar; turning it
          // off keeps the colour exactly as set.
          window.setStatusBarContrastEnforced(false);
        }
      }
    });
  }

  /**
   * Launcher callback; it names its result with the _requestedPermission stored by the
   * RequestPermission call that launched it.
   */
  private static void onPermissionResult(Boolean isGranted) {
    SendPermissionRequestResult(isGranted);
  }

  @Override
  public void OnCreate(Activity activity, Bundle savedInstanceState) {
    // Only the activity Unity currently reports is used, so the launcher always belongs to that
    // activity; registerForActivityResult must run before the activity reaches STARTED, so this
    // hook has to be called from onCreate.
    if (activity != UnityPlayer.currentActivity) {
      return;
    }

    _unityActivity = activity;
    if (activity instanceof ComponentActivity) {
      ComponentActivity componentActivity = (ComponentActivity) activity;
      launcher = componentActivity.registerForActivityResult(
          new ActivityResultContracts.RequestPermission(),
          EasyUtils::onPermissionResult
      );
    }
  }

  @Override
  public void OnNewIntent(Activity activity, Intent intent) {
  }

  @Override
  public void OnPause(Activity activity) {
  }

  @Override
  public void OnResume(Activity activity) {
  }
}
