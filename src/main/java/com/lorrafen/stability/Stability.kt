/*
 * Process-wide stability module, built by passing its private constructor to ModuleHolder.
 * Construction registers the crashlytics controller as an analytics consumer. It then subscribes
 * to StabilityConfig updates and hands each config's crashlytics and hw-ui parts to the two
 * controllers. The subscription is kept for the instance's lifetime.
 */
package com.lorrafen.stability

import android.content.Context
import com.lorrafen.Singleton
import com.lorrafen.analytics.Analytics
import com.lorrafen.config.Config
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.stability.config.StabilityConfig
import com.lorrafen.stability.config.StabilityConfigDeserializer
import com.lorrafen.stability.crashlytics.CrashlyticsController
import com.lorrafen.stability.hw.HwUiController
import com.lorrafen.utils.ModuleHolder
import io.reactivex.functions.Consumer

@Singleton
class Stability private constructor(context: Context) : StabilityApi {

    private val crashlyticsController = CrashlyticsController()
    private val hwUiController = HwUiController(Lifecycle.asActivityTracker())

    init {
        Analytics.getInstance().registerConsumer(crashlyticsController)
        Config.getInstance().asConfigObservable(StabilityConfig::class.java, StabilityConfigDeserializer())
            .doOnNext(Consumer { config ->
                crashlyticsController.config = config.crashlyticsConfig
                hwUiController.setConfig(config.hwUiConfig)
            })
            .subscribe()
    }

    companion object : ModuleHolder<Stability, Context>(::Stability) {
        @JvmStatic
        override fun getInstance(): Stability = super.getInstance()
    }

}
