package com.lorrafen.ads;

import app.analytics2.AnalyticsManager;
import function.AdRequest2;

/**
 * Supplier that builds a new DefaultStore on every invoke call.
 */
public final class DefaultFactory implements AdRequest2 {

   @Override
   public final Object invoke() {
      AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
      return new DefaultStore();
   }
}
