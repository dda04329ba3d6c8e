package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activities' lifecycle calls, handed on to each wrapper in turn.
 */
public final class WrapperAndroid {
  private static final ConstantsContract[] wrappers = {
      new DeeplinkActivityListener(),
      new EasyUtils()
  };

  private WrapperAndroid() {
  }

  public static void OnCreate(Activity activity, Bundle savedInstanceState) {
    for (ConstantsContract wrapper : wrappers) {
      wrapper.OnCreate(activity, savedInstanceState);
    }
  }

  public static void OnNewIntent(Activity activity, Intent intent) {
    for (ConstantsContract wrapper : wrappers) {
      wrapper.OnNewIntent(activity, intent);
    }
  }

  public static void OnPause(Activity activity) {
    for (ConstantsContract wrapper : wrappers) {
      wrapper.OnPause(activity);
    }
  }

  public static void OnResume(Activity activity) {
    for (ConstantsContract wrapper : wrappers) {
      wrapper.OnResume(activity);
    }
  }
}
