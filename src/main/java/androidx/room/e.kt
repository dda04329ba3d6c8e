/*
 * Routes one argument to one of six handlers, chosen by the fixed case number, with target as the
 * object acted on. The larger branches set up the ad module from remote config, decide whether a
 * service tracker may send an event, and start or stop periodic immediate-event sending as consent
 * changes. The remaining branches store a device identifier, read the GDPR status, or pass the
 * argument to another class's helper.
 */
package androidx.room

import adsconfig.AdsConfig
import adsconfig.AdsConfigManager
import app.analytics4.AnalyticsModule
import android.os.Bundle
import android.util.Log
import androidx.sqlite.SQLiteConnection
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.FunctionWrapper
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.EventWithServices
import consent.ConsentManager
import app.device.IdentifiedDeviceInfo
import analytics.events.ImmediateEventManager
import java.util.concurrent.Callable
import java.util.logging.Level
import kotlin.coroutines.Continuation
import app.config.RemoteConfigManager
import rxobservable.TransformedSource
import tracking.EventTracker
import tracking.ServiceTracker
import app.ads.wiring.AdsModuleInitializer

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class e(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 ->
                CoroutinesRoom.Companion.a(target as Callable<*>, o as SQLiteConnection)
            1 -> {
                val appConfig = o as Boolean
                val instance = RemoteConfigManager.instanceHolder.get()
                val initializerConfig = AdsConfigManager(instance)
                val manager = target as AdsManager
                // This must be assigned before the initializer below is built, because the
                // initializer reads configManager from the manager, not from the local.
                manager.configManager = initializerConfig
                // Throws IllegalArgumentException when remote config holds no value; at that point
                // configManager has already been replaced, but moduleState keeps its old value.
                val selectedConfig = (initializerConfig.config.currentValue()
                    ?: throw IllegalArgumentException("Required value was null.")) as AdsConfig
                // The module is enabled only when the config is enabled and the argument is false.
                // Enabled with false gives state 2 and a new initializer. Enabled with true, or a
                // disabled config, gives state 1 and the disabled event.
                val state = if (selectedConfig.isEnabled() && !appConfig) {
                    manager.moduleInitializer = AdsModuleInitializer(
                        manager.dependencies(),
                        manager.configManager,
                        selectedConfig,
                        manager.adControllers
                    )

                    manager.initializedEvents.emit(Unit)

                    2
                } else {
                    manager.adsLogger
                    EventTracker.INSTANCE.send(CustomEvent("ad_module_disabled", Bundle()))

                    1
                }

                manager.moduleState = state
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = o as Continuation<Any?>
                com.moloco.sdk.acm.db.d_2.a_2.a(target as com.moloco.sdk.acm.db.k_2, continuation)
            }
            3 -> {
                val event = o as EventWithServices
                val tracker = target as ServiceTracker
                val config = tracker.config
                // Both checks are made and logged separately, so a paused tracker missing the
                // service logs twice. The result is true only when the service is listed and the
                // tracker is initialized and not paused.
                val hasService = event.serviceInfo.getServices().contains(config.service)
                val canSend =
                    !tracker.isPaused() && tracker.initialized
                val trackerConfig = tracker.config

                if (!hasService) {
                    Log.w("AnalyticsDisabled", "$trackerConfig: event disabled $event")
                }

                if (!canSend) {
                    val log = AnalyticsModule.INSTANCE
                    if (log.enabled) {
                        log.delegate.log(Level.WARNING, "$trackerConfig: Skip event $event")
                    }
                }

                canSend && hasService
            }
            4 -> {
                val identifier = o as String
                (target as IdentifiedDeviceInfo).identifier = identifier
                Unit
            }
            5 -> {
                val hasCommonConsent = o as Boolean
                val manager = target as ImmediateEventManager
                if (hasCommonConsent) {
                    val log = manager.logger
                    if (log.enabled) {
                        log.delegate.log(Level.INFO, "[IMM] Start immediate events sending")
                    }
                    val ticks = manager.source.ticks
                    val sendFunction = FunctionWrapper(manager, 1)
                    val wrapped = com.renlarix.sdk.m_2(sendFunction, 8)
                    // Each tick from the manager's source passes through the wrapped send
                    // function, and the started subscription is handed to
                    // sendingSubscription.replace.
                    val subscription = TransformedSource(ticks, wrapped).start()
                    manager.sendingSubscription.replace(subscription)
                } else {
                    val log = manager.logger
                    if (log.enabled) {
                        log.delegate.log(Level.INFO, "[IMM] Stop immediate events sending")
                    }
                    // Turning consent off starts nothing new and passes null to the holder.
                    manager.sendingSubscription.replace(null)
                }

                Unit
            }
            else ->
                (target as ConsentManager).gdprStatus.current()
        }
    }
}
