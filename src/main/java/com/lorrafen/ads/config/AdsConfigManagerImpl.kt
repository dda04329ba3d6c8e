package com.lorrafen.ads.config

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.interceptor.ConfigInterceptorFactory
import com.lorrafen.ads.config.mapper.AdsConfigMapper
import com.lorrafen.ads.controller.banner.config.BannerConfigInterpreter
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfigInterpreter
import com.lorrafen.ads.controller.nativead.config.NativeAdConfigInterpreter
import com.lorrafen.ads.controller.openad.config.OpenAdConfigInterpreter
import com.lorrafen.ads.controller.rewarded.config.RewardedConfigInterpreter
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.config.ConfigApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

internal class AdsConfigManagerImpl(
    configApi: ConfigApi
) : AdsConfigManager {

    private val configSubject = BehaviorSubject.create<AdsConfig>()

    private val mapper = AdsConfigMapper()
    private val configInterpreters = setOf(
        BannerConfigInterpreter(),
        InterstitialConfigInterpreter(),
        RewardedConfigInterpreter(),
        NativeAdConfigInterpreter(),
        OpenAdConfigInterpreter()
    )
    private val configInterceptors = ConfigInterceptorFactory.getDefaultPreset()

    /**
     * Interpreters subscribe first so they also see the initial revision. Construction may block
     * for up to one second while waiting for that revision.
     */
    init {
        // Interpret every config revision
        asObservable()
            .doOnNext { config -> configInterpreters.forEach { it.interpret(config) } }
            .subscribe()

        // Create source observable
        val source = configApi
            .asConfigObservable(AdsConfigDto::class.java, AdsConfigDeserializer())
            .map { it } // pass items through unchanged before mapping
            .map(mapper::map)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { error ->
                AdsLog.e("Error on config parsing: ${error.message}")
                // On a parsing error, keeps the last published config, or an empty one if none
                // exists yet; the stream then ends.
                configSubject.value ?: AdsConfig.empty()
            }
            .publish()
            .refCount(2)

        // Listen to config changes
        val configListener = source
            .takeUntil { !it.isEnabled }
        // refCount(2) connects the source only once this listener and the peek below have both
        // subscribed. Every revision is forwarded, the first one too; a disabled config is
        // forwarded as well, and after it nothing more is.
        configListener.doOnNext(configSubject::onNext)
            .subscribe()

        // Peek initial config revision; published only if the listener has forwarded none yet.
        val initialConfig = source
            .timeout(1, TimeUnit.SECONDS)
            .doOnError { error -> AdsLog.w("Error on initial config retrieval: ${error.message}") }
            .onErrorReturnItem(AdsConfig.empty())
            .blockingFirst()
        if (!configSubject.hasValue()) configSubject.onNext(initialConfig)
    }

    /**
     * init always pushes a value, so this is non-null after construction.
     */
    override val config: AdsConfig
        get() = requireNotNull(configSubject.value)

    override fun asObservable(): Observable<AdsConfig> =
        configSubject
            .distinctUntilChanged()
}
