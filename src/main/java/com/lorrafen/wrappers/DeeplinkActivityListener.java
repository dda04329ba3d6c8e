package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Keeps the deeplink (the data URI) of the intent an activity was created or re-opened with, until
 * the game reads and resets it.
 */
public final class DeeplinkActivityListener implements ConstantsContract {
  private static String deeplink = "";

  public static String GetDeeplink() {
    return deeplink;
  }

  public static void ResetDeeplink() {
    deeplink = "";
  }

  @Override
  public void OnCreate(Activity activity, Bundle savedInstanceState) {
    keep(activity.getIntent());
  }

  @Override
  public void OnNewIntent(Activity activity, Intent intent) {
    keep(intent);
  }

  // An intent without data leaves the kept deeplink as it is.
  private static void keep(Intent intent) {
    Uri data = intent != null ? intent.getData() : null;
    if (data != null) {
      deeplink = data.toString();
    }
  }
}
