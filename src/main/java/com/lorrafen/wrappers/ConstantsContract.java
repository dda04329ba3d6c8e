package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * An activity's lifecycle calls as WrapperAndroid hands them on. Each does nothing unless a
 * wrapper needs it.
 */
public interface ConstantsContract {
  default void OnCreate(Activity activity, Bundle savedInstanceState) {
  }

  default void OnNewIntent(Activity activity, Intent intent) {
  }

  default void OnPause(Activity activity) {
  }

  default void OnResume(Activity activity) {
  }
}
