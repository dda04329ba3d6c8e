/*
 * Keeps the latest config in a BehaviorSubject that is fed from the config API stream. The
 * constructor blocks until the subject holds a value, so getConfig can return a config right away.
 * Observers receive only changed configs or changed enabled flags.
 */
package com.lorrafen.analytics.ets.config

import com.lorrafen.config.ConfigApi
import com.lorrafen.log.BaseLog
import com.google.gson.JsonDeserializer

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

internal class EtsConfigManagerImpl(
    configApi: ConfigApi,
    configDeserializer: JsonDeserializer<EtsConfig>,
    logger: BaseLog
) : EtsConfigManager {

    private val configSubject: BehaviorSubject<EtsConfig> = BehaviorSubject.create()

    init {
        val observable = configApi.asConfigObservable(EtsConfig::class.java, configDeserializer)
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(configSubject.value ?: EtsConfig.empty())
            .doOnNext { logger.i("Config received: $it") }
            .publish()
            .refCount(COUNT)

        // Subscribes first; forwards every config, including the first one, to the subject.
        observable
            .doOnNext { configSubject.onNext(it) }
            .subscribe()

        // If no config arrives within DELAY_SECONDS, the timeout fails and an empty config is
        // used. The constructor therefore blocks for up to about one second.
        val firstConfig = observable.timeout(DELAY_SECONDS, TimeUnit.SECONDS)
            .onErrorReturnItem(EtsConfig.empty())
            .blockingFirst()

        // The forwarding subscriber may already have pushed this item, and this check avoids
        // emitting it twice.
        if (!configSubject.hasValue()) configSubject.onNext(firstConfig)
    }

    override fun getConfig(): EtsConfig {
        // After the constructor this always holds a value.
        return requireNotNull(configSubject.value)
    }

    override fun asConfigObservable(): Observable<EtsConfig> {
        return configSubject.distinctUntilChanged()
    }

    override fun asConfigEnabledObservable(): Observable<Boolean> {
        return asConfigObservable()
            .map { it.isEnabled }
            .distinctUntilChanged()
    }

    companion object {
        private const val COUNT: Int = 2
        private const val DELAY_SECONDS: Long = 1
    }
}
