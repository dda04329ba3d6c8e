/*
 * Configures the application. At attach time it sets a single log level on three logging
 * singletons, and once initialised it obtains the AdsManager instance.
 */
package com.lorrafen.template;

import android.content.Context;

import app.init.BaseApplication;

import com.lorrafen.ads.AdsManager;

import core.CoreLog;

import java.util.logging.Level;

import sdk.SdkLog;

import util.LocaleProvider;

import v4.ModuleLog;

public class TemplateApplication extends BaseApplication {
  @Override
  public final void onInitialized() {
    AdsManager.holder.getInstance(this);
  }

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    // One switch for all three loggers: Level.ALL when LocaleProvider reports logging enabled for
    // this context, otherwise Level.OFF; it runs after super.attachBaseContext, so base is already
    // attached.
    Level level = LocaleProvider.isLoggingEnabled(base) ? Level.ALL : Level.OFF;
    CoreLog.instance.setLogLevel(level);
    SdkLog.instance.setLogLevel(level);
    ModuleLog.instance.setLogLevel(level);
  }
}
