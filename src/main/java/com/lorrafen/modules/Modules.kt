/*
 * Starts the app's modules once, and only in the main process, guarded by a synchronized volatile
 * flag. It installs an RxJava error handler that logs through ModulesLog, then initializes
 * Firebase and each module in a fixed order with the same context. It also registers the analytics
 * consumer and passes the Firebase instance ID to Crashlytics as the user ID.
 */
package com.lorrafen.modules

import android.content.Context

import com.lorrafen.abtest.AbTestManager
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsManager
import com.lorrafen.battery.BatteryManager
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.lanvitec.LanviTec
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.modules.log.ModulesLog
import com.lorrafen.rate.RateManager
import com.lorrafen.stability.Stability
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.plugins.RxJavaPlugins

/**
 * Init all necessary modules
 */
object Modules {

    @Volatile
    private var initialized: Boolean = false

    @Synchronized
    fun initialize(context: Context) {
        if (!initialized && MultiProcessApplication.isMainProcess(context)) {
            // Leaves an existing handler or locked-down plugins untouched, since setting the
            // handler during lockdown throws.
            if (!RxJavaPlugins.isLockdown() && RxJavaPlugins.getErrorHandler() == null) {
                RxJavaPlugins.setErrorHandler { ModulesLog.e(it.message.orEmpty(), it) }
            }

            FirebaseApp.initializeApp(context)
            Lifecycle.init(context)
            Identification.init(context)
            Consent.init(context)
            Config.init(context)
            RateManager.init(context)
            Analytics.getInstance().registerConsumer(AnalyticsManager.init(context))
            LanviTec.init(context)
            AbTestManager.init(context)
            BatteryManager.init(context)
            Stability.init(context)

            Identification.getInstance().getFirebaseInstanceId().doOnSuccess {
                FirebaseCrashlytics.getInstance().setUserId(it)
            }.subscribe()

            // Set last, so an exception from any init above leaves the flag false and a later call
            // runs every step again.
            initialized = true
        }
    }
}
