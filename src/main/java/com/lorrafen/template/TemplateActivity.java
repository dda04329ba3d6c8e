/*
 * Hosts the Unity player edge to edge, with the navigation bar hidden in immersive sticky mode.
 * onCreate clears the fullscreen and translucent-status flags and lets the window draw outside its
 * limits. onWindowFocusChanged reapplies the same system UI flags each time focus returns, so they
 * are in force again after another window has held focus. Lifecycle callbacks go to WrapperAndroid
 * before the superclass, and a Unity quit kills the process.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayerActivity;

public class TemplateActivity extends UnityPlayerActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    WrapperAndroid.OnCreate(this, savedInstanceState);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    // OR-ing in getVisibility() mixes the view's visibility value into the flag set; while the
    // view is VISIBLE (0), the result is just the two immersive flags.
    mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | mUnityPlayer.getVisibility());
  }

  @Override
  public final void onNewIntent(Intent intent) {
    WrapperAndroid.OnNewIntent(this, intent);
    super.onNewIntent(intent);
  }

  @Override
  public final void onPause() {
    WrapperAndroid.OnPause(this);
    super.onPause();
  }

  @Override
  public final void onResume() {
    WrapperAndroid.OnResume(this);
    super.onResume();
  }

  @Override
  public final void onUnityPlayerQuitted() {
    // Once Unity reports it has quit, this ends the whole app process instead of only finishing
    // the activity.
    Process.killProcess(Process.myPid());
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    if (hasFocus) {
      mUnityPlayer.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | mUnityPlayer.getVisibility());
    }
  }
}
