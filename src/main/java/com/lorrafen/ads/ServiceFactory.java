package com.lorrafen.ads;

import android.app.Application;

import com.ogury.ad.OguryBidTokenProvider;
import com.ogury.ad.internal.d8_2;
import com.ogury.ad.internal.u7_2;

import adjust.AdjustIdProvider;
import app.analytics2.AnalyticsManager;
import apptracker.ApplicationTracker;
import apptracker.ApplicationTrackerImpl;
import common.AppSessionClock;
import common.LazyValue;
import app.config.ConfigManager;
import consent.ConsentManager;
import core.CoreComponent;
import core.CoreComponentHolder;
import app.ads.utils.AdsDbProvider;
import device.DeviceInfo;
import device.DeviceStatus;
import function.AdRequest2;
import app.ads.AdIdentityManager;
import lifecycle.SessionRelayTracker;
import locale.LocaleProvider;
import metrics.Metrics;
import metrics.MetricsHolder;
import app.device.MlSettings;
import relay.CompositeRelay;
import relay.LocalRelay;
import lifecycle.sessionrelay.SessionRelay;
import app.config.RemoteConfigManager;
import remoteconfig.RemoteConfigSource;
import screen.ScreenTracker;
import screen.ScreenTrackerImpl;
import settings.Settings;
import state.StateHolder;
import ads.storage.AppStateStorage;
import app.ads.wiring.AppDependencies;

/**
 * `kind` selects what invoke builds and the type `source` is cast to. A mismatched pairing throws
 * ClassCastException.
 */
public final class ServiceFactory implements AdRequest2 {

   public final int kind;

   public final Object source;

   /**
    * `source` must be an AdsModule for kind 0, u7_2 for 1, d8_2 for 2, MlSettings for 3, and a
    * StateHolder for any other value.
    */
   public ServiceFactory(Object objectRef, int n) {
      this.kind = n;
      this.source = objectRef;
   }

   @Override
   public final Object invoke() {
      Object target = this.source;
      switch (this.kind) {
         case 0: {
            // The same clock goes to the relay tracker and to AppDependencies, so both work from
            // one session time base.
            AppSessionClock sessionClock = new AppSessionClock();
            AdsModule module = (AdsModule) target;
            SessionRelayTracker relayTracker = new SessionRelayTracker(module.application, sessionClock);
            AppStateStorage.Companion storageFactory = AppStateStorage.Companion;
            Application application = module.application;
            AppStateStorage appStateStorage = storageFactory.getInstance(application);
            // Core services are read through the same holder each time, so every getter here comes
            // from one component.
            LazyValue componentLazy = CoreComponentHolder.lazyComponent;
            Settings settings = ((CoreComponent) componentLazy.getValue()).getSettings();
            AdsDbProvider dbProvider = new AdsDbProvider(application, settings);
            AdIdentityManager identityManager = ((CoreComponent) componentLazy.getValue()).getIdentityManager();
            Settings dependencySettings = ((CoreComponent) componentLazy.getValue()).getSettings();
            DeviceInfo deviceInfo = ((CoreComponent) componentLazy.getValue()).getDeviceInfo();
            AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
            ConsentManager consentManager = ConsentManager.Companion.getInstance();
            ConfigManager configManager = ConfigManager.Companion.getInstance();
            RemoteConfigSource remoteConfig = (RemoteConfigSource) RemoteConfigManager.Companion.getInstance();
            Metrics metrics = MetricsHolder.Companion.getInstance();
            SessionRelay sessionRelay = new SessionRelay(relayTracker);
            LocalRelay localRelay = new LocalRelay();
            // The session and local relays are merged, and only the composite is handed to
            // AppDependencies. The tracker is also passed on its own.
            CompositeRelay compositeRelay = new CompositeRelay(sessionRelay, localRelay);
            AdjustIdProvider adjustIdProvider = AdjustIdProvider.Companion.getInstance();
            DeviceStatus deviceStatus = ((CoreComponent) componentLazy.getValue()).getDeviceStatus();
            ApplicationTracker applicationTracker = ApplicationTrackerImpl.Companion.getInstance();
            ScreenTracker screenTracker = ScreenTrackerImpl.Companion.getInstance();
            return new AppDependencies(application, relayTracker, appStateStorage, dbProvider, identityManager,
                  dependencySettings, deviceInfo, consentManager, configManager, sessionClock, remoteConfig, metrics,
                  compositeRelay, adjustIdProvider, deviceStatus, applicationTracker, screenTracker);
         }
         case 1:
            return OguryBidTokenProvider.a((u7_2) target);
         case 2:
            return d8_2.n((d8_2) target);
         case 3:
            return LocaleProvider.create(((MlSettings) target).value);
         default:
            // Kinds outside 0–3 all land here, so an unknown kind fails only if `source` is not a
            // StateHolder.
            return ((StateHolder) target).value;
      }
   }
}
