/*
 * Takes analytics events into a bounded replay buffer and turns consent updates into start, pause
 * and resume calls on a fixed set of event adapters. The constructor wires the reactions: loaded
 * config goes to the event store, the store's ready signal starts or stops session tracking,
 * resolved consent flushes the store, and each consent update runs updateAdapters. adjustTracker
 * starts only after the first updateAdapters call completes stateSubject and consent
 * initialization finishes.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import app.ads.AdIdentityManager
import app.analytics.adjust.AdjustTracker
import app.analytics.bundle.BundleAdapter
import app.analytics.device.DeviceAdapter
import app.analytics.logging.AnalyticsLog
import app.analytics.platform.PlatformAdapter
import app.analytics.remote.AnalyticsConfigDeserializer
import app.analytics.session.SessionTracker
import app.analytics.storage.EventRepository
import app.analytics2.AdapterKey
import app.analytics3.scope.AnalyticsScopes
import app.analytics2.EventAdapter
import app.analytics2.EventRegistrar
import app.analytics2.ExternalSink
import app.config.ConfigSource
import app.consent.ConsentConfig
import consent.manager.ConsentUpdate
import app.time.TimeProvider
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.fcm.FcmConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

internal class AnalyticsManager(
    context: Context,
    configSource: ConfigSource,
    val initialConsentConfig: ConsentConfig,
    adIdentityManager: AdIdentityManager,
    fcmConfig: FcmConfig,
    val eventStore: EventRepository,
    val sessionTracker: SessionTracker,
    val timeProvider: TimeProvider,
    val adjustTracker: AdjustTracker
) : EventRegistrar, ExternalSink {

    /**
     * Keeps only the 50 newest events for replay to late subscribers, and register feeds it.
     */
    val eventBuffer = ReplaySubject.createWithSize<AnalyticsEvent>(50)
    val eventFlow: ReplaySubject<AnalyticsEvent> = ReplaySubject.createWithSize(50)
    val eventFlowSource: ReplaySubject<AnalyticsEvent> = ReplaySubject.createWithSize(50)
    val stateSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    val eventsAdapter = BundleAdapter(context, fcmConfig)
    /**
     * The ETS adapter gets a lambda instead of a bundle, so each call reads the current entry in
     * externalAdapterExtras, including changes made by setAttribution and flush.
     */
    val adapters: Set<EventAdapter> = setOf(
        eventsAdapter,
        EtsAdapter(context) { externalAdapterExtras[AdapterKey.ETS] },
        PlatformAdapter(context, adIdentityManager),
        DeviceAdapter(context)
    )

    val lock = ReentrantLock()
    val externalAdapterExtras = LinkedHashMap<AdapterKey, Bundle>()

    /**
     * Decided once at construction: a 50-item buffer when isSdkEnabled returns true, otherwise
     * null.
     */
    var eventSaveFlow: ReplaySubject<AnalyticsEvent>? =
        if (isSdkEnabled()) ReplaySubject.createWithSize(50) else null

    init {
        configSource.loadConfig(AnalyticsConfigDeserializer(), false)
            .catch { }
            .onEach { config -> eventStore.updateConfig(config) }
            .launchIn(AnalyticsScopes.scope)

        // Session tracking starts when the store's ready signal completes and stops if it fails.
        eventStore.ready.subscribeBy(
            onError = { sessionTracker.stop() },
            onComplete = { sessionTracker.start() }
        )

        // Runs once the adapters have been configured and consent is initialized
        stateSubject.ignoreElements()
            .andThen(initialConsentConfig.initCompletable())
            .observeOn(Schedulers.computation())
            .subscribe { adjustTracker.start() }

        val consentManager = initialConsentConfig.settings.consentManager
        // Completes the first time consent is resolved. startWithItem checks the current state
        // before any change arrives, and take(1) ends the stream, so the store is flushed once. If
        // consent is already resolved, that flush comes at once.
        Completable.fromObservable(
            consentManager.stateSource.changes
                .startWithItem(Unit)
                .map { consentManager.isConsentResolved() }
                .filter { it }
                .take(1)
        )
            .observeOn(Schedulers.computation())
            .subscribeBy(onComplete = { eventStore.flush() })

        initialConsentConfig.observeConsent()
            .observeOn(Schedulers.computation())
            .subscribeBy(onNext = { consentFilter -> updateAdapters(consentFilter) })

        consentManager.listener = { eventsAdapter.onConsentChanged(context) }
    }

    /**
     * Creates the ETS extras bundle on first use. The value goes through toString, so a null is
     * stored as the text "null" rather than as a null entry.
     */
    override fun setAttribution(key: String, value: String?) {
        val bundle: Bundle =
            externalAdapterExtras.getOrPut(AdapterKey.ETS) {
                Bundle()
            }
        bundle.putString(key, value.toString())
    }

    /**
     * Drops only the p_conf_id entry and does nothing when no ETS bundle exists yet.
     */
    override fun flush() {
        externalAdapterExtras[AdapterKey.ETS]
            ?.remove("p_conf_id")
    }


    /**
     * Consume analytics events
     */
    override fun register(event: AnalyticsEvent) {
        if (AnalyticsLog.isEnabled) {
            AnalyticsLog.logger.log(Level.FINE, "${AnalyticsManager::class.simpleName}: onEvent($event)")
        }
        // Serialises onNext calls from several threads, as the Rx contract requires for subjects.
        synchronized(eventBuffer) {
            eventBuffer.onNext(event)
        }
    }

    fun isSdkEnabled(): Boolean =
        initialConsentConfig.isEnabled() && !initialConsentConfig.isDisabled()

    fun updateAdapters(consentFilter: ConsentUpdate) {
        adapters.forEach { adapter ->
            val adapterAllowed = consentFilter.consents[adapter.key] == true
            when {
                adapterAllowed -> {
                    adapter.apply(consentFilter)
                    adapter.start()

                    // An adapter left disabled is restarted before it is resumed
                    if (!adapter.isEnabled) {
                        if (AnalyticsLog.isEnabled) {
                            AnalyticsLog.logger.log(Level.CONFIG, "Re-enabling ${adapter.key} adapter")
                        }
                        adapter.restart()
                    }
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(Level.FINE, "Unpause ${adapter.tag}")
                    }
                    adapter.resume()
                }

                else -> {
                    // Only an adapter that finished initializing or is enabled gets paused, but
                    // the new consent is applied in every denied case.
                    if (adapter.state.get() == EventAdapter.State.INIT_SUCCESS || adapter.isEnabled) {
                        if (AnalyticsLog.isEnabled) {
                            AnalyticsLog.logger.log(Level.CONFIG, "Disabling ${adapter.key} adapter")
                        }
                        adapter.pause()
                    }
                    adapter.apply(consentFilter)
                }
            }
        }
        // Completing this releases the startup chain that waits to start adjustTracker.
        // BehaviorSubject ignores the repeat completions from later updates.
        stateSubject.onComplete()
    }
}
