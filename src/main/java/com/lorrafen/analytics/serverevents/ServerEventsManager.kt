package com.lorrafen.analytics.serverevents

import android.content.Context
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.analytics.serverevents.config.ServerEventsConfig
import com.lorrafen.analytics.serverevents.web.ServerEventsRequestManager
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager
import io.reactivex.subjects.BehaviorSubject

/**
 * Manages Server Events services.
 * Does not send events to analytics while [ServerEventsConfig] is not set.
 */
internal class ServerEventsManager(
    context: Context,
    connectionManager: ConnectionManager,
    consent: Consent,
    private val sessionTracker: SessionTracker,
    private val identification: Identification,
    internal val analytics: AnalyticsEventConsumer,
    internal val requestManager: ServerEventsRequestManager = ServerEventsRequestManager(
        context,
        connectionManager
    )
) {

    /**
     * Keeps the latest config, so a config set before the session becomes active is still picked
     * up.
     */
    private val configSubject = BehaviorSubject.create<ServerEventsConfig>()

    init {
        // Only the first granted consent starts the pipeline. Later revocation does not stop it.
        consent.consentObservable
            .filter { hasConsent -> hasConsent }
            .firstOrError()
            .doOnSuccess {
                start()
            }
            .subscribe()
    }

    private fun start() {
        //Continue only if googleAdId is set
        identification.getGoogleAdId()
            .ignoreElement()
            .doOnComplete {
                AnalyticsLog.v("[ServerEvents] google id is set, wait next app session")
            }
            //Continue after application is became active
            .andThen(sessionTracker.asSimpleObservable())
            .filter { isActive -> isActive }
            .doOnNext {
                AnalyticsLog.v("[ServerEvents] app is active, wait config")
            }
            //Continue when Config is set and loaded
            .flatMapSingle {
                configSubject.firstOrError()
            }
            .doOnNext {
                AnalyticsLog.v("[ServerEvents] server event's config received")
            }
            //Check that service is enabled by config
            .filter { config -> config.isEnabled }
            //Get events and pass them to analytics
            .doOnNext(ServerEventsStartConsumer(this))
            .subscribe()
    }

    /**
     * Can be called before or after start. The newest config replaces the older one.
     */
    fun setConfig(config: ServerEventsConfig) {
        configSubject.onNext(config)
    }
}
