/*
 * Shows the consent splash inherited from AdsSplashConsentActivity and starts TemplateActivity
 * when it finishes. Every lifecycle callback is also forwarded to WrapperAndroid. In onCreate the
 * forward comes after the superclass; in onNewIntent, onPause and onResume it comes before.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.wrappers.WrapperAndroid;

public class SplashActivity extends AdsSplashConsentActivity {
  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WrapperAndroid.OnCreate(this, savedInstanceState);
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
  public final void onSplashFinish() {
    // Called when the splash flow ends; this activity is not finished here.
    startActivity(new Intent(this, TemplateActivity.class));
  }
}
